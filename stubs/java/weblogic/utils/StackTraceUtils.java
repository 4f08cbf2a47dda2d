// Stand-in for the server's stack trace utility: the throwable received from a peer, as it is, and a
// throwable's stack trace as text.
package weblogic.utils;

public final class StackTraceUtils {

  public static Throwable getThrowableWithCause(Throwable t) {
    return t;
  }

  public static String throwable2StackTrace(Throwable t) {
    java.io.StringWriter w = new java.io.StringWriter();
    t.printStackTrace(new java.io.PrintWriter(w, true));
    return w.toString();
  }
}
