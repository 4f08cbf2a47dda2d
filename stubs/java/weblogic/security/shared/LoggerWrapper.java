package weblogic.security.shared;

/**
 * Stand-in for the server's named debug logger. Debug output for NAME is on while the system
 * property weblogic.security.DebugNAME is true (read at each call); text goes to stderr.
 */
public class LoggerWrapper {
   private final String name;

   private LoggerWrapper(String name) { this.name = name; }

   public static LoggerWrapper getInstance(String name) { return new LoggerWrapper(name); }

   public boolean isDebugEnabled() { return Boolean.getBoolean("weblogic.security.Debug" + name); }

   public void debug(String msg) { if (isDebugEnabled()) System.err.println("<Debug> <" + name + "> " + msg); }

   public void debug(String msg, Throwable th) { debug(msg + " : " + th); }

   public void error(String msg) { System.err.println("<Error> <" + name + "> " + msg); }
}
