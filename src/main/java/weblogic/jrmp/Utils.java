package weblogic.jrmp;

import java.lang.reflect.Method;

/**
 * Helpers shared by the JRMP request classes.
 */
final class Utils {

  private Utils() {
  }

  /**
   * Returns the method hash of the RMI stub protocol version 2, the same
   * value the JDK's stubs send.
   */
  static long computeMethodHash(Method m) {
    return sun.rmi.server.Util.computeMethodHash(m);
  }
}
