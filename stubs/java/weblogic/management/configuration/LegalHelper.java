package weblogic.management.configuration;

import javax.management.InvalidAttributeValueException;

/** Stand-in for the server's configuration value checks. */
public class LegalHelper {
   /** A class name must be a dotted Java name; null passes. Returns the trimmed name. */
   public static String checkClassName(String name) throws InvalidAttributeValueException {
      if (name == null) return null;
      String n = name.trim();
      if (!n.matches("[\\p{javaJavaIdentifierStart}][\\p{javaJavaIdentifierPart}]*(\\.[\\p{javaJavaIdentifierStart}][\\p{javaJavaIdentifierPart}]*)*")) {
         throw new InvalidAttributeValueException("not a class name: " + name);
      }
      return n;
   }
}
