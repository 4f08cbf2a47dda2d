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
}
