package com.bea.common.logger.spi;

/** Stand-in for the server's catalog message: its text. */
public interface LoggableMessageSpi {
   String getFormattedMessageBody();
}
