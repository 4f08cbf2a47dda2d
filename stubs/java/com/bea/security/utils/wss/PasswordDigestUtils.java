package com.bea.security.utils.wss;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the server's WS-Security username token helpers (Username Token Profile 1.1): the
 * password digest SHA-1(nonce + created + password) and the derived key K1 = SHA-1(password + salt),
 * Ki = SHA-1(Ki-1), iterated the given number of times.
 */
public final class PasswordDigestUtils {
   public static final Charset UTF_8 = StandardCharsets.UTF_8;

   private PasswordDigestUtils() {
   }

   public static byte[] getPasswordDigest(byte[] nonce, String created, byte[] password) throws NoSuchAlgorithmException {
      MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
      if (nonce != null) sha1.update(nonce);
      if (created != null) sha1.update(created.getBytes(UTF_8));
      return sha1.digest(password);
   }

   public static boolean verifyDigest(byte[] nonce, String created, byte[] password, byte[] digest) throws NoSuchAlgorithmException {
      return digest != null && MessageDigest.isEqual(getPasswordDigest(nonce, created, password), digest);
   }

   public static byte[] getDerivedKey(byte[] salt, int iteration, byte[] password) throws NoSuchAlgorithmException {
      MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
      sha1.update(password);
      byte[] k = sha1.digest(salt);
      for (int i = 1; i < iteration; i++) k = sha1.digest(k);
      return k;
   }
}
