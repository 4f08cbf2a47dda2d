package com.bea.common.logger.spi;

/** Stand-in for the server's logger SPI handed to security providers. */
public interface LoggerSpi {
   boolean isDebugEnabled();
   void debug(Object msg);
   void debug(Object msg, Throwable th);
   void info(Object msg);
   void info(Object msg, Throwable th);
   void warn(Object msg);
   void warn(Object msg, Throwable th);
   void error(Object msg);
   void error(Object msg, Throwable th);
   void severe(Object msg);
   void severe(Object msg, Throwable th);
}
