package com.bea.common.security.jdkutils;

/** Stand-in for the server's servlet-side security services of a realm. */
public interface ServletInfoSpi {
   Object getNegotiateFilterService();

   Object getSAMLServletFilterService();

   /** The logger of that name (a LoggerSpi). */
   Object getLogger(String name);
}
