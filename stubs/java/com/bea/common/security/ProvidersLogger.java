package com.bea.common.security;

import com.bea.common.logger.spi.LoggerSpi;

/** Stand-in for the server's providers message catalog: returns the message text, the log methods also log it. */
public class ProvidersLogger {
   public static String logCannotGetCallbackHandler(LoggerSpi logger, String provider, String error) {
      String msg = provider + " could not get the context handler from the callback handler: " + error;
      if (logger != null) logger.warn(msg);
      return msg;
   }

   public static String getCouldNotDecryptPassword(String password) {
      return "Could not decrypt the password " + password;
   }

   public static String getLDAPX509IATokenNotCorrect(String tokenClass) {
      return "LDAP X509 identity asserter expects an X509Certificate array token, got " + tokenClass;
   }
}
