package weblogic.descriptor.beangen;

/** Stand-in for the server's generated-bean value checks. */
public class LegalChecks {
   /** The value must be one of the allowed ones (or null). */
   public static String checkInEnum(String propertyName, String value, String[] allowed) {
      if (value == null) return null;
      for (int i = 0; i < allowed.length; i++) {
         if (allowed[i].equals(value)) return value;
      }
      throw new IllegalArgumentException(propertyName + " must be one of " + java.util.Arrays.asList(allowed) + ": " + value);
   }

   /** The value must not be below the minimum. */
   public static void checkMin(String propertyName, int value, int min) {
      if (value < min) throw new IllegalArgumentException(propertyName + " must be at least " + min + ": " + value);
   }
}
