package weblogic.utils;

/** Stand-in for the server's string utilities. */
public final class StringUtils {
   /** The parts of a text between the separators, empty parts kept. */
   public static String[] split(String text, char separator) {
      return text.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1);
   }
}
