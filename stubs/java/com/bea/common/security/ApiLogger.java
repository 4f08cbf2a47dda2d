package com.bea.common.security;

import com.bea.common.logger.spi.LoggerSpi;

/** Stand-in for the server's API message catalog: logs the message text and returns it (a get
 * method only returns it). */
public class ApiLogger {
   public static String logServiceInitializationException(LoggerSpi logger, String serviceName) {
      String msg = "Could not initialize the service " + serviceName;
      if (logger != null) logger.error(msg);
      return msg;
   }

   public static String getIllegalFileFormatForFileStore() {
      return "The file store's file is not a store of this password, or it is damaged";
   }

   public static String getCertificateRegistryBuildFailureUnregisteredThumbprint(String thumbprint) {
      return "Certificate Registry Build Failure Unregistered Thumbprint: " + thumbprint;
   }
}
