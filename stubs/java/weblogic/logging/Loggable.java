package weblogic.logging;

/** Stand-in for the server's catalog message that can be logged later. */
public class Loggable {
   private final String message;

   public Loggable(String message) { this.message = message; }

   public String getMessage() { return message; }
}
