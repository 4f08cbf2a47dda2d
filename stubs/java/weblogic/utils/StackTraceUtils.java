// Stand-in for the server's stack trace utility: the throwable received from a peer, as it is.
package weblogic.utils;

public final class StackTraceUtils {

  public static Throwable getThrowableWithCause(Throwable t) {
    return t;
  }
}
