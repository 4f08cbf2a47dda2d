package com.bea.common.security.jdkutils;

/** Stand-in for the server's servlet-side security services of a realm. */
public interface ServletInfoSpi {
   Object getNegotiateFilterService();
}
