package weblogic.security.shared;

/**
 * Stand-in for the server's named debug logger. Debug output of a logger named NAME is on when
 * the system property weblogic.debug.NAME is true; it goes to stderr, like errors.
 */
public class LoggerWrapper {
   private final String name;

   private LoggerWrapper(String name) { this.name = name; }

   public static LoggerWrapper getInstance(String name) { return new LoggerWrapper(name); }

   public boolean isDebugEnabled() { return Boolean.getBoolean("weblogic.debug." + name); }

   public void debug(String msg) { debug(msg, null); }

   public void debug(String msg, Throwable th) {
      if (isDebugEnabled()) System.err.println("<Debug> <" + name + "> " + msg + (th == null ? "" : " : " + th));
   }
}
