package com.bea.security.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Stand-in for the server's digest helper: the SHA-1 of a text's UTF-8 bytes, in hex. */
public class DigestUtils {
   public static String digestSHA1(String text) throws NoSuchAlgorithmException {
      StringBuilder sb = new StringBuilder();
      byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
      for (int i = 0; i < d.length; i++) sb.append(String.format("%02x", d[i]));
      return sb.toString();
   }
}
