package com.bea.common.security.utils;

/** Stand-in: shortens a user name for messages. */
public class UsernameUtils {
   public static final int MAX_LENGTH = 50;

   public static String getTruncatedUsername(String name) {
      if (name == null || name.length() <= MAX_LENGTH) return name;
      return name.substring(0, MAX_LENGTH) + "...";
   }
}
