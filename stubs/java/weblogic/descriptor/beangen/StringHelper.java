package weblogic.descriptor.beangen;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the server's generated-bean string helper. */
public class StringHelper {
   /**
    * Splits a list of strings written as "a, b" or {"a", "b"}: blanks around the items, the braces
    * and the quotes go; an empty text gives no items.
    */
   public static String[] split(String text) {
      List items = new ArrayList();
      String s = text.trim().replaceAll("^\\{|\\}$", "").trim();
      if (s.length() > 0) {
         String[] parts = s.split(",");
         for (int i = 0; i < parts.length; i++) items.add(parts[i].trim().replaceAll("^\"|\"$", ""));
      }
      return (String[])items.toArray(new String[0]);
   }

   /** A list given as an array already: a copy. */
   public static String[] split(String[] items) {
      return items == null ? new String[0] : items.clone();
   }

   /** Properties written as "NAME=VALUE;NAME=VALUE" (each split at its first "="); null for null. */
   public static java.util.Properties stringToProperties(String text) {
      if (text == null) return null;
      java.util.Properties p = new java.util.Properties();
      String[] entries = text.split(";");
      for (int i = 0; i < entries.length; i++) {
         int eq = entries[i].indexOf('=');
         if (entries[i].trim().length() == 0) continue;
         if (eq < 0) throw new IllegalArgumentException("not NAME=VALUE: " + entries[i]);
         p.setProperty(entries[i].substring(0, eq).trim(), entries[i].substring(eq + 1).trim());
      }
      return p;
   }

   /** Properties in the form stringToProperties reads, sorted by name; null for null. */
   public static String objectToString(java.util.Properties p) {
      if (p == null) return null;
      StringBuilder sb = new StringBuilder();
      for (Object name : new java.util.TreeSet(p.keySet())) sb.append(sb.length() == 0 ? "" : ";").append(name).append('=').append(p.getProperty((String)name));
      return sb.toString();
   }
}
