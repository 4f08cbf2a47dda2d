package org.opensaml;

/**
 * Stand-in for the OpenSAML debug logger interface of versions after 1.1 (1.1, the version served,
 * logs through log4j): where the library's debug output goes.
 */
public interface DebugLogger {
   boolean isDebugEnabled();

   void debug(String message);

   void debug(String message, Exception e);
}
