package weblogic.logging;

/** Stand-in for the server's catalog message that is logged when asked: log writes it to stderr. */
public class Loggable {
   private final String message;

   public Loggable(String message) { this.message = message; }

   public String getMessageText() { return message; }

   public void log() { System.err.println("<Error> <Security> " + message); }
}
