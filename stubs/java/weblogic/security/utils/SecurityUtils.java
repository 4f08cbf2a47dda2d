package weblogic.security.utils;

import weblogic.security.service.ContextHandler;
import weblogic.security.shared.LoggerWrapper;

/** Stand-in for the server's security utilities: debug dumps of a context handler. */
public final class SecurityUtils {
   private SecurityUtils() {
   }

   /** On when the system property weblogic.security.DumpContextHandler is true. */
   public static boolean logContextHandlerEnabled() {
      return Boolean.getBoolean("weblogic.security.DumpContextHandler");
   }

   public static void logContextHandler(String identifier, LoggerWrapper log, ContextHandler handler) {
      if (!log.isDebugEnabled()) return;
      if (handler == null) {
         log.debug("ContextHandler for " + identifier + " is null.");
         return;
      }
      String[] names = handler.getNames();
      log.debug("Logging ContextHandler for " + identifier);
      for (int i = 0; i < names.length; i++) log.debug("\t" + names[i] + "=" + handler.getValue(names[i]));
   }
}
