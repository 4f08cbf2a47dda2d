package weblogic.security;

/** Stand-in for the server's older security message catalog: returns the message text. */
public class SecurityLogger {
   public static String getInvalidURL(String url) { return "Invalid URL: " + url; }
}
