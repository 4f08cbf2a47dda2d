package com.bea.common.security;

import com.bea.common.logger.spi.LoggableMessageSpi;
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

   // SAML providers: the message name in words followed by its arguments
   public static String getNullHandlerInSAMLAssertion(Object... args) { return text("Null Handler In SAML Assertion", args); }
   public static String getNullParameterSuppliedToMethod(Object... args) { return text("Null Parameter Supplied To Method", args); }
   public static String getSAMLAssertPartyNotMatch(Object... args) { return text("SAML Assert Party Not Match", args); }
   public static String getSAMLAssertionCheckFail(Object... args) { return text("SAML Assertion Check Fail", args); }
   public static String getSAMLAssertionInvalidBefore(Object... args) { return text("SAML Assertion Invalid Before", args); }
   public static String getSAMLAssertionInvalidOnOrAfter(Object... args) { return text("SAML Assertion Invalid On Or After", args); }
   public static String getSAMLAssertionNotSigned(Object... args) { return text("SAML Assertion Not Signed", args); }
   public static String getSAMLCertificateNotMatch(Object... args) { return text("SAML Certificate Not Match", args); }
   public static String getSAMLCertificateNotTrusted(Object... args) { return text("SAML Certificate Not Trusted", args); }
   public static String getSAMLConfirmMethodNotMatch(Object... args) { return text("SAML Confirm Method Not Match", args); }
   public static String getSAMLCouldNotCreateMapper(Object... args) { return text("SAML Could Not Create Mapper", args); }
   public static String getSAMLCouldNotGetAssertParty(Object... args) { return text("SAML Could Not Get Assert Party", args); }
   public static String getSAMLCouldNotGetPartner(Object... args) { return text("SAML Could Not Get Partner", args); }
   public static String getSAMLCouldNotMapConfirmMethod(Object... args) { return text("SAML Could Not Map Confirm Method", args); }
   public static String getSAMLCouldNotParseAssertion(Object... args) { return text("SAML Could Not Parse Assertion", args); }
   public static String getSAMLCouldNotVerifySignature(Object... args) { return text("SAML Could Not Verify Signature", args); }
   public static String getSAMLInvalidNameMapperClassName(Object... args) { return text("SAML Invalid Name Mapper Class Name", args); }
   public static String getSAMLMappingGroupError(Object... args) { return text("SAML Mapping Group Error", args); }
   public static String getSAMLMappingNameError(Object... args) { return text("SAML Mapping Name Error", args); }
   public static String getSAMLMappingNoName(Object... args) { return text("SAML Mapping No Name", args); }
   public static String getSAMLNoAssertPartyIssuerConfig(Object... args) { return text("SAML No Assert Party Issuer Config", args); }
   public static String getSAMLNoCertForAlias(Object... args) { return text("SAML No Cert For Alias", args); }
   public static String getSAMLNoCertInSignature(Object... args) { return text("SAML No Cert In Signature", args); }
   public static String getSAMLNoMatchingAudience(Object... args) { return text("SAML No Matching Audience", args); }
   public static String getSAMLNoSenderCert(Object... args) { return text("SAML No Sender Cert", args); }
   public static String getSAMLNoSigningCertAlias(Object... args) { return text("SAML No Signing Cert Alias", args); }
   public static String getSAMLNoTargetInContextHandler(Object... args) { return text("SAML No Target In Context Handler", args); }
   public static String getSAMLNotFoundIn(Object... args) { return text("SAML Not Found In", args); }
   public static String getSAMLUnrecognizedAssertionCondition(Object... args) { return text("SAML Unrecognized Assertion Condition", args); }
   public static LoggableMessageSpi logSAMLAssertionCreateFailLoggable(Object... args) { return loggable(text("SAML Assertion Create Fail", args)); }
   public static LoggableMessageSpi logSAMLCouldNotMapConfirmMethLoggable(Object... args) { return loggable(text("SAML Could Not Map Confirm Meth", args)); }
   public static LoggableMessageSpi logSAMLProviderNullOrEmptyCertificateChainLoggable(Object... args) { return loggable(text("SAML Provider Null Or Empty Certificate Chain", args)); }
   public static LoggableMessageSpi logSAMLProviderUnexpectedContextElementTypeLoggable(Object... args) { return loggable(text("SAML Provider Unexpected Context Element Type", args)); }
   public static LoggableMessageSpi logSAMLProvidereInvalidKeyConfigurationLoggable(Object... args) { return loggable(text("SAML Providere Invalid Key Configuration", args)); }
   public static LoggableMessageSpi logSAMLProvidereNotInitLoggable(Object... args) { return loggable(text("SAML Providere Not Init", args)); }

   private static String text(String words, Object... args) {
      StringBuilder sb = new StringBuilder(words);
      for (int i = 0; i < args.length; i++) sb.append(i == 0 ? ": " : ", ").append(args[i]);
      return sb.toString();
   }

   private static LoggableMessageSpi loggable(final String msg) {
      return new LoggableMessageSpi() {
         public String getFormattedMessageBody() { return msg; }
         public String toString() { return msg; }
      };
   }
}
