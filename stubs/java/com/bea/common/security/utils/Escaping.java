package com.bea.common.security.utils;

/**
 * Stand-in for the server's string escaping: each of the given special characters, and the
 * backslash itself, is written with a backslash before it, so joined escaped parts stay apart.
 */
public class Escaping {
   private final char[] special;

   public Escaping(char[] special) { this.special = special.clone(); }

   public String escapeString(String s) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         if (c == '\\' || new String(special).indexOf(c) >= 0) sb.append('\\');
         sb.append(c);
      }
      return sb.toString();
   }
}
