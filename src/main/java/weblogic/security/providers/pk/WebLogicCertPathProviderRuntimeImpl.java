/*
 * Supplies a certificate path builder and validator by registering a JDK security Provider whose
 * two algorithm names map to the nested engine classes, then fetching engine instances through the
 * JCA. Each engine takes the runtime object back out of its call parameters and logs through the
 * logger that initialize set, so initialize must run before the engines are used. Both engines
 * hand the work to CertChainValidator. It extends the chain up to a trusted CA, then checks
 * validity dates, adjacent signatures, critical extensions and basic constraints, and throws on
 * the first failure. The builder starts from the end certificate alone, while the validator checks
 * the whole supplied path.
 */
package weblogic.security.providers.pk;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.legacy.ExtendedSecurityServices;

import java.security.AccessController;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathBuilderResult;
import java.security.cert.CertPathBuilderSpi;
import java.security.cert.CertPathParameters;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertPathValidatorResult;
import java.security.cert.CertPathValidatorSpi;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import weblogic.management.security.ProviderMBean;
import weblogic.security.pk.CertPathSelector;
import weblogic.security.pk.EndCertificateSelector;
import weblogic.security.pk.WLSCertPathBuilderResult;
import weblogic.security.pk.WLSCertPathValidatorResult;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.CertPathBuilderParametersSpi;
import weblogic.security.spi.CertPathProvider;
import weblogic.security.spi.CertPathValidatorParametersSpi;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.spi.SecurityServices;

public class WebLogicCertPathProviderRuntimeImpl implements CertPathProvider {
   /**
    * These values appear again as literals in initialize and MyJDKSecurityProvider; the JCA
    * lookups succeed only while all copies agree.
    */
   private static final String MY_JDK_SECURITY_PROVIDER_NAME = "WebLogicCertPathProvider";
   private static final String BUILDER_ALGORITHM = "WebLogicCertPathProviderCertPathBuilder";
   private static final String VALIDATOR_ALGORITHM = "WebLogicCertPathProviderCertPathValidator";
   private CertPathBuilder certPathBuilder;
   private CertPathValidator certPathValidator;
   /**
    * Null until initialize runs, and isDebug and _debug dereference it, so initialize must come
    * before any debug call.
    */
   private LoggerSpi log = null;
   private String description;

   boolean isDebug() {
      return this.log.isDebugEnabled();
   }

   /**
    * Checks the debug level itself. Callers that build costly messages test isDebug first so they
    * skip the string concatenation.
    */
   void _debug(String msg) {
      if (this.log.isDebugEnabled()) {
         this.log.debug(msg);
      }

   }

   private void debug(String method, String info) {
      this._debug("WebLogicCertPathProviderRuntimeImpl." + method + ": " + info);
   }

   /**
    * Casts securityServices to ExtendedSecurityServices, so any other implementation fails here
    * with ClassCastException.
    */
   public void initialize(ProviderMBean mBean, SecurityServices securityServices) {
      ExtendedSecurityServices extSecServices = (ExtendedSecurityServices)securityServices;
      this.log = extSecServices.getLogger("com.bea.common.security.service.CertPathBuilderService");
      this.description = mBean.getDescription();
      // The provider is registered once per JVM; a later runtime instance finds it by name and
      // reuses it. The engines take their runtime from each call's parameters, not from this
      // registration.
      if (Security.getProvider("WebLogicCertPathProvider") == null) {
         // Adding a JDK provider needs a security permission, so it runs with this code's own
         // privileges rather than its caller's.
         AccessController.doPrivileged(new PrivilegedAction() {
            public Object run() {
               Security.addProvider(WebLogicCertPathProviderRuntimeImpl.this.new MyJDKSecurityProvider());
               return null;
            }
         });
      }

      // getInstance searches the registered providers for this algorithm name, which resolves
      // through the provider added above. A failed lookup becomes a
      // ProviderInitializationException, so the provider does not start.
      try {
         this.certPathBuilder = CertPathBuilder.getInstance("WebLogicCertPathProviderCertPathBuilder");
      } catch (NoSuchAlgorithmException e) {
         throw new ProviderInitializationException(SecurityLogger.getJDKCertPathBuilderNotFoundError("WebLogicCertPathProviderCertPathBuilder"));
      }

      try {
         this.certPathValidator = CertPathValidator.getInstance("WebLogicCertPathProviderCertPathValidator");
      } catch (NoSuchAlgorithmException e) {
         throw new ProviderInitializationException(SecurityLogger.getJDKCertPathValidatorNotFoundError("WebLogicCertPathProviderCertPathValidator"));
      }

      if (this.isDebug()) {
         this.debug("initialize", "succeeded");
      }

   }

   public void shutdown() {
   }

   public String getDescription() {
      return this.description;
   }

   public CertPathBuilder getCertPathBuilder() {
      return this.certPathBuilder;
   }

   public CertPathValidator getCertPathValidator() {
      return this.certPathValidator;
   }

   /**
    * The JCA creates this class by reflection from the name registered in MyJDKSecurityProvider,
    * so it has to stay a public static class with a no-argument constructor.
    */
   public static class JDKCertPathBuilder extends CertPathBuilderSpi {
      /**
       * Assigned at the start of each engineBuild from the parameters. The debug helpers
       * dereference it, so they are usable only after that assignment.
       */
      private WebLogicCertPathProviderRuntimeImpl runtime;

      private boolean isDebug() {
         return this.runtime.isDebug();
      }

      private void debug(String msg) {
         this.runtime._debug("WebLogicCertPathProviderRuntimeImpl$JDKCertPathBuilder: " + msg);
      }

      /**
       * Accepts only CertPathBuilderParametersSpi carrying an EndCertificateSelector; anything
       * else raises InvalidAlgorithmParameterException. The provider from the parameters is cast
       * to this runtime class, so parameters carrying a different provider fail with
       * ClassCastException.
       */
      public CertPathBuilderResult engineBuild(CertPathParameters genericParams) throws CertPathBuilderException, InvalidAlgorithmParameterException {
         if (!(genericParams instanceof CertPathBuilderParametersSpi)) {
            throw new InvalidAlgorithmParameterException(SecurityLogger.getIllegalCertPathBuilderParametersSpi("WebLogicCertPathProvider"));
         } else {
            CertPathBuilderParametersSpi params = (CertPathBuilderParametersSpi)genericParams;
            this.runtime = (WebLogicCertPathProviderRuntimeImpl)params.getCertPathProvider();
            CertPathSelector genericSelector = params.getCertPathSelector();
            if (genericSelector instanceof EndCertificateSelector) {
               EndCertificateSelector selector = (EndCertificateSelector)genericSelector;
               X509Certificate[] trustedCAs = params.getTrustedCAs();
               X509Certificate endCertificate = selector.getEndCertificate();
               ContextHandler context = params.getContext();
               if (this.isDebug()) {
                  this.debug("Select by end cert: " + endCertificate);
                  this.debug("trusted CAs:");
                  // A null or empty trusted CA list is logged as none.
                  if (trustedCAs != null && trustedCAs.length >= 1) {
                     for(int i = 0; i < trustedCAs.length; ++i) {
                        this.debug("  " + trustedCAs[i].getSubjectX500Principal().getName());
                     }
                  } else {
                     this.debug("  none");
                  }

                  this.debug("context:");
                  if (context != null) {
                     ContextElement[] elements = context.getValues(context.getNames());

                     for(int i = 0; elements != null && i < elements.length; ++i) {
                        this.debug("  " + elements[i].getName() + "=" + elements[i].getValue());
                     }
                  }
               }

               // Building starts from a one-element chain holding only the end certificate.
               // CertChainValidator appends a trusted CA only if the end certificate's issuer
               // matches one, so a built path has at most two certificates and never includes
               // intermediates.
               X509Certificate[] chain = new X509Certificate[]{selector.getEndCertificate()};

               try {
                  // The constructor runs every check, so reaching the next line means the chain
                  // passed. getCompletedChain returns the chain as extended during construction.
                  WebLogicCertPathProviderRuntimeImpl.CertChainValidator validator = new WebLogicCertPathProviderRuntimeImpl.CertChainValidator(this.runtime, chain, trustedCAs);
                  if (this.isDebug()) {
                     this.debug("built");
                  }

                  return new WLSCertPathBuilderResult(validator.getCompletedChain());
               } catch (Exception e) {
                  if (this.isDebug()) {
                     this.debug("not built");
                  }

                  throw new CertPathBuilderException(e.getMessage());
               }
            } else {
               throw new InvalidAlgorithmParameterException(SecurityLogger.getWebLogicCertPathProviderIllegalCertPathSelector());
            }
         }
      }
   }

   /**
    * Engine for validating a path. As in JDKCertPathBuilder, its runtime field is assigned on each
    * call from the parameters.
    */
   public static class JDKCertPathValidator extends CertPathValidatorSpi {
      private WebLogicCertPathProviderRuntimeImpl runtime;

      private boolean isDebug() {
         return this.runtime.isDebug();
      }

      private void debug(String msg) {
         this.runtime._debug("WebLogicCertPathProviderRuntimeImpl$JDKCertPathValidator: " + msg);
      }

      /**
       * Requires CertPathValidatorParametersSpi. Every certificate in the path must be an
       * X509Certificate, or the copy loop below throws ClassCastException outside the try.
       */
      public CertPathValidatorResult engineValidate(CertPath certPath, CertPathParameters genericParams) throws CertPathValidatorException, InvalidAlgorithmParameterException {
         if (!(genericParams instanceof CertPathValidatorParametersSpi)) {
            throw new InvalidAlgorithmParameterException(SecurityLogger.getIllegalCertPathValidatorParametersSpi("WebLogicCertPathProvider"));
         } else {
            CertPathValidatorParametersSpi params = (CertPathValidatorParametersSpi)genericParams;
            this.runtime = (WebLogicCertPathProviderRuntimeImpl)params.getCertPathProvider();
            X509Certificate[] trustedCAs = params.getTrustedCAs();
            ContextHandler context = params.getContext();
            if (this.isDebug()) {
               this.debug("cert path = " + certPath);
               this.debug("trusted CAs:");
               if (trustedCAs != null && trustedCAs.length >= 1) {
                  for(int i = 0; i < trustedCAs.length; ++i) {
                     this.debug("  " + trustedCAs[i].getSubjectX500Principal().getName());
                  }
               } else {
                  this.debug("  none");
               }

               this.debug("context:");
               if (context != null) {
                  ContextElement[] elements = context.getValues(context.getNames());

                  for(int i = 0; elements != null && i < elements.length; ++i) {
                     this.debug("  " + elements[i].getName() + "=" + elements[i].getValue());
                  }
               }
            }

            // A Boolean true under this context key means SSL has already checked the chain, and
            // success is returned with no checks at all. A missing key, a non-Boolean value or
            // false falls through to full validation.
            if (context != null) {
               Object genericValue = context.getValue("com.bea.contextelement.security.ChainPrevailidatedBySSL");
               if (genericValue instanceof Boolean) {
                  Boolean value = (Boolean)genericValue;
                  if (value) {
                     if (this.isDebug()) {
                        this.debug("already validated by SSL");
                     }
                     return new WLSCertPathValidatorResult();
                  }
               }
            }

            // Copies the path into an array in path order, which CertChainValidator expects to run
            // from the end certificate toward the issuers.
            List certs = certPath.getCertificates();
            X509Certificate[] chain = new X509Certificate[certs.size()];

            for(int i = 0; i < chain.length; ++i) {
               chain[i] = (X509Certificate)certs.get(i);
            }

            try {
               // The validator is built only for its checks; its completed chain is thrown away,
               // and only success or the failure message matters here.
               new WebLogicCertPathProviderRuntimeImpl.CertChainValidator(this.runtime, chain, trustedCAs);
               if (this.isDebug()) {
                  this.debug("validated");
               }

               return new WLSCertPathValidatorResult();
            } catch (Exception e) {
               if (this.isDebug()) {
                  this.debug("not validated");
               }

               throw new CertPathValidatorException(e.getMessage());
            }
         }
      }
   }

   /**
    * Does all its work in the constructor, so any instance that exists has passed every check on
    * its chain. The chain is ordered from the end certificate toward the root, and each check
    * throws through setInvalid at the first problem.
    */
   private static class CertChainValidator {
      private static final String BASIC_CONSTRAINTS_OID = "2.5.29.19";
      private static final String SUBJECT_ALT_NAME_OID = "2.5.29.17";
      private static final String KEY_USAGE_OID = "2.5.29.15";
      private static final String EXTENDED_KEY_USAGE_OID = "2.5.29.37";
      private static final int X509_V3 = 2;
      /**
       * Shared by all instances and filled from the weblogic.security.SSL.enforceConstraints
       * system property on first use. Once cached, a later change to the property is not seen.
       */
      private static Boolean enforceConstraints = null;
      private X509Certificate[] chain;
      private X509Certificate[] trustedCAs;
      private WebLogicCertPathProviderRuntimeImpl runtime;

      private boolean isDebug() {
         return this.runtime.isDebug();
      }

      private void debug(String msg) {
         this.runtime._debug("WebLogicCertPathProviderRuntimeImpl$CertChainValidator: " + msg);
      }

      /**
       * Order matters: completeChain must run first, because every later check walks the extended
       * chain, including any trusted CA it appends. The chain needs at least one element because
       * completeChain reads chain[0], and trustedCAs must be non-null because findTrustedCAs
       * iterates it.
       */
      private CertChainValidator(WebLogicCertPathProviderRuntimeImpl runtime, X509Certificate[] chain, X509Certificate[] trustedCAs) throws Exception {
         String method = "constructor";
         this.runtime = runtime;
         this.chain = chain;
         this.trustedCAs = trustedCAs;
         this.completeChain();
         this.checkCurrentlyValid();
         this.checkSignaturesValid();
         this.checkForUnsupportedCriticalExtensions();
         this.checkCAsHaveBasicConstraints();
         this.checkBasicConstraints();
      }

      private X509Certificate[] getCompletedChain() {
         return this.chain;
      }

      /**
       * Never returns normally. Each call throws an Exception carrying the reason, which the
       * engines turn into their own exception types.
       */
      private void setInvalid(String reason) throws Exception {
         if (this.isDebug()) {
            this.debug("Chain invalid because " + reason);
         }

         throw new Exception(reason);
      }

      /**
       * checkValidity tests against the current time, and only its two date exceptions are mapped
       * to false.
       */
      private boolean currentlyValid(X509Certificate cert) {
         try {
            cert.checkValidity();
            return true;
         } catch (CertificateExpiredException e) {
            return false;
         } catch (CertificateNotYetValidException e) {
            return false;
         }
      }

      /**
       * Returns the trusted CAs whose subject equals subjectDN, preferring currently valid ones.
       * If any match is unexpired, only the unexpired matches are returned; otherwise the expired
       * ones; otherwise null. For example, two matches, one of them expired, give a one-element
       * array holding the unexpired CA.
       */
      private X509Certificate[] findTrustedCAs(X500Principal subjectDN) {
         ArrayList unexpiredMatches = new ArrayList();
         ArrayList expiredMatches = new ArrayList();

         for(int i = 0; i < this.trustedCAs.length; ++i) {
            X509Certificate CA = this.trustedCAs[i];
            if (subjectDN.equals(CA.getSubjectX500Principal())) {
               if (this.currentlyValid(CA)) {
                  unexpiredMatches.add(CA);
               } else {
                  expiredMatches.add(CA);
               }
            }
         }

         X509Certificate[] matches;
         if (unexpiredMatches.size() > 0) {
            matches = (X509Certificate[])unexpiredMatches.toArray(new X509Certificate[unexpiredMatches.size()]);
            return matches;
         } else {
            if (expiredMatches.size() > 0) {
               matches = (X509Certificate[])expiredMatches.toArray(new X509Certificate[expiredMatches.size()]);
               return matches;
            } else {
               return null;
            }
         }
      }

      /**
       * If the first certificate is itself a trusted CA, the chain is left as given. Otherwise
       * certificates are copied up to the first one whose issuer names a trusted CA; that CA is
       * appended and any later certificates are dropped. For example, [end, intermediate] with
       * only the intermediate's issuer trusted becomes [end, intermediate, root]. If the end's
       * issuer were trusted, the result would be [end, CA].
       */
      private void completeChain() throws Exception {
         if (!this.isTrustedCA(this.chain[0])) {
            ArrayList completedChain = new ArrayList();

            for(int i = 0; i < this.chain.length; ++i) {
               completedChain.add(this.chain[i]);
               X509Certificate trustedCA = this.findTrustedCA(this.chain[i]);
               if (trustedCA != null) {
                  completedChain.add(trustedCA);
                  this.chain = (X509Certificate[])completedChain.toArray(new X509Certificate[completedChain.size()]);
                  return;
               }
            }

            // No certificate led to a trusted CA, so the reason names the issuer of the last
            // certificate in the given chain.
            String issuerDN = this.chain[this.chain.length - 1].getIssuerX500Principal().getName();
            String reason = SecurityLogger.getWLCPPCannotCompleteChain(issuerDN);
            this.setInvalid(reason);
         }
      }

      /**
       * Matches by subject first, then requires equality with a candidate. A certificate that
       * shares a CA's name but not its encoding is not trusted.
       */
      private boolean isTrustedCA(X509Certificate cert) {
         X509Certificate[] matchingTrustedCAs = this.findTrustedCAs(cert.getSubjectX500Principal());

         for(int i = 0; matchingTrustedCAs != null && i < matchingTrustedCAs.length; ++i) {
            if (cert.equals(matchingTrustedCAs[i])) {
               return true;
            }
         }

         return false;
      }

      /**
       * Looks up trusted CAs by the certificate's issuer name and returns a candidate whose public
       * key verifies the certificate, falling back to the first candidate when none tried
       * verifies. Returns null when no trusted CA has that subject. The full signature check is
       * left to checkSignaturesValid.
       */
      private X509Certificate findTrustedCA(X509Certificate cert) {
         X509Certificate[] matchingTrustedCAs = this.findTrustedCAs(cert.getIssuerX500Principal());
         if (matchingTrustedCAs != null && matchingTrustedCAs.length >= 1) {
            int i = 1;

            while(matchingTrustedCAs != null && i < matchingTrustedCAs.length) {
               try {
                  cert.verify(matchingTrustedCAs[i].getPublicKey());
                  return matchingTrustedCAs[i];
               } catch (Exception e) {
                  ++i;
               }
            }

            return matchingTrustedCAs[0];
         } else {
            return null;
         }
      }

      /**
       * Every certificate, including an appended trusted CA, must be within its validity dates at
       * this moment.
       */
      private void checkCurrentlyValid() throws Exception {
         for(int i = 0; i < this.chain.length; ++i) {
            if (!this.currentlyValid(this.chain[i])) {
               String reason = SecurityLogger.getWLCPPCertNotCurrentlyValid(this.chain[i].toString());
               this.setInvalid(reason);
            }
         }

      }

      /**
       * First requires the certificate's issuer name to equal the issuer certificate's subject
       * name, then verifies the signature with the issuer's public key. Each verify exception is
       * mapped to its own logged reason.
       */
      private void checkSignature(X509Certificate cert, X509Certificate issuer) throws Exception {
         X500Principal certIssuer = cert.getIssuerX500Principal();
         X500Principal issuerSubject = issuer.getSubjectX500Principal();
         if (!certIssuer.equals(issuerSubject)) {
            String expected = certIssuer.getName();
            String got = issuerSubject.getName();
            String reason = SecurityLogger.getWLCPPDNMismatch(expected, got);
            this.setInvalid(reason);
         }

         try {
            cert.verify(issuer.getPublicKey());
         } catch (CertificateException e) {
            String encoding = cert.toString();
            String reason = SecurityLogger.getWLCPPEncodingError(encoding, e);
            this.setInvalid(reason);
         } catch (InvalidKeyException e) {
            String encoding = cert.toString();
            String iencoding = issuer.toString();
            String reason = SecurityLogger.getWLCPPInvalidKeyError(encoding, iencoding);
            this.setInvalid(reason);
         } catch (NoSuchAlgorithmException e) {
            String encoding = cert.toString();
            String reason = SecurityLogger.getWLCPPNoSuchAlgorithmError(encoding, e);
            this.setInvalid(reason);
         } catch (NoSuchProviderException e) {
            String encoding = cert.toString();
            String reason = SecurityLogger.getWLCPPNoDefaultProviderError(encoding, e);
            this.setInvalid(reason);
         } catch (SignatureException e) {
            String encoding = cert.toString();
            String reason = SecurityLogger.getWLCPPInvalidSignatureError(encoding);
            this.setInvalid(reason);
         }

      }

      /**
       * Checks each adjacent pair, with certificate i signed by certificate i+1. The last
       * certificate's own signature is not verified, and a one-certificate chain runs no signature
       * check at all.
       */
      private void checkSignaturesValid() throws Exception {
         for(int i = 0; i < this.chain.length - 1; ++i) {
            X509Certificate current = this.chain[i];
            X509Certificate issuer = this.chain[i + 1];
            this.checkSignature(current, issuer);
         }

      }

      /**
       * Accepts exactly four critical extensions, the OIDs in the constants above: basic
       * constraints, subject alternative name, key usage and extended key usage. Any other
       * critical extension on any certificate rejects the chain, and non-critical extensions are
       * ignored.
       */
      private void checkForUnsupportedCriticalExtensions() throws Exception {
         for(int i = 0; i < this.chain.length; ++i) {
            Set critSet = this.chain[i].getCriticalExtensionOIDs();
            if (critSet != null && !critSet.isEmpty()) {
               Iterator iter = critSet.iterator();

               while(iter.hasNext()) {
                  String oid = iter.next().toString();
                  if (!"2.5.29.19".equals(oid) && !"2.5.29.17".equals(oid) && !"2.5.29.15".equals(oid) && !"2.5.29.37".equals(oid)) {
                     String encoding = this.chain[i].toString();
                     String reason = SecurityLogger.getWLCPPUnsupportedCriticalExtensionError(encoding, oid);
                     this.setInvalid(reason);
                  }
               }
            }
         }

      }

      /**
       * getBasicConstraints returns -1 for a non-CA and Integer.MAX_VALUE for a CA with no path
       * limit, and both skip the check. currentPathLength is i - 1, the number of intermediates
       * below certificate i. For chain [end, intA, intB, root], a root with pathLen 1 at index 3
       * has 2 below it and is rejected, while pathLen 2 passes.
       */
      private void checkBasicConstraints() throws Exception {
         for(int i = 0; i < this.chain.length; ++i) {
            X509Certificate cert = this.chain[i];
            int maxPathLength = cert.getBasicConstraints();
            if (maxPathLength != -1 && maxPathLength != Integer.MAX_VALUE) {
               int currentPathLength = i - 1;
               if (currentPathLength > maxPathLength) {
                  String reason = SecurityLogger.getWLCPPBasicConstraintsViolatedError(this.chain[i].toString(), currentPathLength, maxPathLength);
                  this.setInvalid(reason);
               }
            }
         }

      }

      /**
       * The check is skipped when the property is false or off; any other value, including the
       * default strong, enforces it.
       */
      private void checkCAsHaveBasicConstraints() throws Exception {
         if (enforceConstraints == null) {
            AccessController.doPrivileged(new PrivilegedAction() {
               public Object run() {
                  String enforce = System.getProperty("weblogic.security.SSL.enforceConstraints", "strong");
                  enforceConstraints = !enforce.equals("false") && !enforce.equals("off") ? Boolean.TRUE : Boolean.FALSE;
                  return null;
               }
            });
         }

         if (enforceConstraints != Boolean.FALSE) {
            // Starts at index 1 so the end certificate is exempt. Each version 3 certificate above
            // it must carry basic constraints marking it a CA, since getBasicConstraints is
            // negative when the extension is absent or the CA flag is false.
            for(int i = 1; i < this.chain.length; ++i) {
               X509Certificate cert = this.chain[i];
               if (cert.getVersion() == 3 && cert.getBasicConstraints() < 0) {
                  String reason = SecurityLogger.getWLCPPMissingBasicConstraintsError(cert.toString());
                  this.setInvalid(reason);
               }
            }

         }
      }
   }

   /**
    * Maps the two engine algorithm names to the nested engine class names. The JCA builds engines
    * from these strings by reflection, so renaming or moving those classes means changing the
    * strings here too.
    */
   private class MyJDKSecurityProvider extends Provider {
      private MyJDKSecurityProvider() {
         super("WebLogicCertPathProvider", 1.0D, "WebLogic CertPath Provider JDK CertPath provider");
         this.put("CertPathBuilder.WebLogicCertPathProviderCertPathBuilder", "weblogic.security.providers.pk.WebLogicCertPathProviderRuntimeImpl$JDKCertPathBuilder");
         this.put("CertPathValidator.WebLogicCertPathProviderCertPathValidator", "weblogic.security.providers.pk.WebLogicCertPathProviderRuntimeImpl$JDKCertPathValidator");
      }
   }
}
