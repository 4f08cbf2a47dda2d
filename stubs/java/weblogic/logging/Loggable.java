package weblogic.logging;

/** Stand-in for the server's catalog message that can be logged later: log writes it to stderr. */
public class Loggable {
   private final String message;

   public Loggable(String message) { this.message = message; }

   public String getMessage() { return message; }

   public String getMessageText() { return message; }

   public void log() { System.err.println("<Error> <Security> " + message); }
}
