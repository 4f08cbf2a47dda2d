/*
 * Connects a certificate registry to the JDK CertPath API. `initialize` picks a delegate for
 * certificate lookups: a file-backed one loaded by reflection when the MBean is the file-based
 * registry's, otherwise an LDAP one. It then installs a JDK `Security` provider named
 * `CertificateRegistry` if none of that name is present, and fetches a builder and a validator for
 * its two algorithms. The JDK creates the nested SPI classes by class name, and each call gets
 * this runtime back through the parameters' `getCertPathProvider`, then uses its delegate.
 * `initialize` must run before any build, validate or shutdown, since the logger and delegate are
 * only set there.
 */
package weblogic.security.providers.pk;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.ApiLogger;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.utils.ContextElementDictionary;

import java.math.BigInteger;
import java.security.AccessController;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivilegedAction;
import java.security.Provider;
import java.security.Security;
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
import java.security.cert.X509Certificate;

import weblogic.management.security.ProviderMBean;
import weblogic.security.pk.CertPathSelector;
import weblogic.security.pk.EndCertificateSelector;
import weblogic.security.pk.IssuerDNSerialNumberSelector;
import weblogic.security.pk.SubjectDNSelector;
import weblogic.security.pk.SubjectKeyIdentifierSelector;
import weblogic.security.pk.WLSCertPathBuilderResult;
import weblogic.security.pk.WLSCertPathValidatorResult;
import weblogic.security.pk.X509ThumbprintSelector;
import weblogic.security.providers.utils.CertRegLDAPDelegate;
import weblogic.security.providers.utils.SecurityHelper;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.CertPathBuilderParametersSpi;
import weblogic.security.spi.CertPathProvider;
import weblogic.security.spi.CertPathValidatorParametersSpi;
import weblogic.security.spi.SecurityServices;

public class CertificateRegistryRuntimeImpl implements CertPathProvider {
  /**
   * Set once in `initialize` and null before it; handed out unchanged by `getCertPathBuilder`, so
   * every caller shares one builder.
   */
  private CertPathBuilder certPathBuilder;
  private CertPathValidator certPathValidator;

  private static final String MY_JDK_SECURITY_PROVIDER_NAME =
    "CertificateRegistry";

  /**
   * These names are the keys `MyJDKSecurityProvider` registers, prefixed with the service type,
   * and the keys `getInstance` looks up in `initialize`; renaming one without the other makes
   * `initialize` fail with `ProviderInitializationException`.
   */
  private static final String BUILDER_ALGORITHM = 
    "CertificateRegistryCertPathBuilder";
  private static final String VALIDATOR_ALGORITHM = 
    "CertificateRegistryCertPathValidator";

  /**
   * Package-private and read by the nested builder and validator through `getLDAPDelegate`, on the
   * runtime they take from the parameters of each call.
   */
  CertRegLDAPDelegate delegate;

  CertRegLDAPDelegate getLDAPDelegate() {
    return delegate;
  }
  
  /**
   * Stays null until `initialize`, so `isDebug` and `_debug` throw `NullPointerException` if
   * called earlier, including from the nested SPI classes.
   */
  private LoggerSpi log = null;
  private String description;

  boolean isDebug() {
    return log.isDebugEnabled();
  }

  void _debug(String msg) {
    if (log.isDebugEnabled()) log.debug(msg);
  }

  private void debug(String method, String info) {
    _debug("CertificateRegistryRuntimeImpl." + method + ": " + info);
  }
  private ProviderMBean mbean;

   /**
    * Order matters here: the logger and delegate are set before the JDK provider is installed, and
    * the provider must exist before the builder and validator are looked up by algorithm name.
    */
   public void initialize(ProviderMBean mbean, 
                             SecurityServices securityServices) 
   {
     ExtendedSecurityServices extSecServices = 
         (ExtendedSecurityServices)securityServices;
     // Registered against this `mbean` and cleared with null in `shutdown`, so the same `mbean`
     // instance must be passed to both.
     SecurityHelper.setExtendedSecurityServices(mbean, extSecServices); 
     log = 
       extSecServices.getLogger("com.bea.common.security.service.CertPathBuilderService");
    this.mbean = mbean;
    description = mbean.getDescription();

    // Get specific delegate.
    if (mbean.getClass().getName().compareTo("weblogic.security.providers.pk.file.FileBasedCertificateRegistryMBeanImpl") == 0) {
      try {
      // Loaded by name and created with its no-argument constructor. Unlike the LDAP delegate,
      // which gets the MBean in its constructor, it needs the separate `initialize` call below.
      Class clazz = Class.forName("weblogic.security.providers.pk.file.CertificateRegistryFileDelegate");
      delegate =
          (CertRegLDAPDelegate)clazz.newInstance();
      delegate.initialize(mbean, securityServices);
      }
      catch(ClassNotFoundException e) {
        // Each reflective failure becomes a `ProviderInitializationException` carrying only the
        // cause's localized message.
        throw new weblogic.security.spi.ProviderInitializationException(e.getLocalizedMessage());
      } catch (InstantiationException e) {
        throw new weblogic.security.spi.ProviderInitializationException(e.getLocalizedMessage());
      } catch (IllegalAccessException e) { 

        throw new weblogic.security.spi.ProviderInitializationException(e.getLocalizedMessage());
      }
    } else {
      delegate = new CertificateRegistryLDAPDelegate(mbean, securityServices);
    }
    // The check keeps one provider per JVM. Later `initialize` calls, even from other instances,
    // reuse the first one added. Because each call gets its runtime from the parameters, sharing
    // the provider still reaches the right delegate.
    if (Security.getProvider(MY_JDK_SECURITY_PROVIDER_NAME) == null) {
      // Adding a provider to `java.security.Security` is a privileged action when a security
      // manager is in force, hence `doPrivileged`.
      AccessController.doPrivileged(
              new PrivilegedAction() {
                public Object run() {
                  Security.addProvider(new MyJDKSecurityProvider());
                  return null;
                }
              }
      );
    }
    try {
      // The JDK finds this algorithm through the provider entry above and creates a new
      // `JDKCertPathBuilder` from its class name. That is why the nested SPI classes are public
      // and static.
      certPathBuilder =
        CertPathBuilder.getInstance(BUILDER_ALGORITHM);
    } 
    catch (NoSuchAlgorithmException x) {
      throw new weblogic.security.spi.ProviderInitializationException(
        SecurityLogger.getJDKCertPathBuilderNotFoundError(BUILDER_ALGORITHM));
    }
    try {
      certPathValidator =
        CertPathValidator.getInstance(VALIDATOR_ALGORITHM);
    } 
    catch (NoSuchAlgorithmException x) {
      throw new weblogic.security.spi.ProviderInitializationException(
        SecurityLogger.getJDKCertPathValidatorNotFoundError(VALIDATOR_ALGORITHM));
    }
    if (isDebug()) debug("initialize","succeeded");
  }
  
  /**
   * The JDK provider stays installed after shutdown. Only the services registration and the
   * delegate are released.
   */
  public void shutdown() {
    if (isDebug()) debug("shut down", "succeeded");
    SecurityHelper.setExtendedSecurityServices(mbean, null);
    delegate.shutdown();
  }

  public String getDescription() { return description; }

  public CertPathBuilder getCertPathBuilder() {
    return certPathBuilder;
  }

  public CertPathValidator getCertPathValidator() {
    return certPathValidator;
  }

  //
  // the JDK stuff
  //
  public static class JDKCertPathBuilder 
      extends CertPathBuilderSpi 
      implements ContextElementDictionary 
  {
    /**
     * Overwritten on every `engineBuild` call from the parameters. `isDebug` and `debug` depend on
     * it, so they are only used after that assignment.
     */
    private CertificateRegistryRuntimeImpl runtime;
    private boolean isDebug() {
      return runtime.isDebug();
    }
    private void debug(String msg) {
      runtime._debug("CertificateRegistryRuntimeImpl$JDKCertPathBuilder: " + msg);
    }
    /**
     * Returns a one-element chain holding the registered end certificate, or throws. Example:
     * groups `{"A","B"}` where `A` lacks the certificate: `A`'s exception is swallowed, `B` is
     * tried, and a hit there breaks the loop. If `B` also misses, `B`'s exception is thrown.
     */
    public CertPathBuilderResult engineBuild(CertPathParameters genericParams) 
      throws CertPathBuilderException, InvalidAlgorithmParameterException 
    {
      if (! (genericParams instanceof CertPathBuilderParametersSpi)) {
        throw new InvalidAlgorithmParameterException(
            SecurityLogger.getIllegalCertPathBuilderParametersSpi(MY_JDK_SECURITY_PROVIDER_NAME));
      }
      CertPathBuilderParametersSpi params = (CertPathBuilderParametersSpi)genericParams;
      runtime = (CertificateRegistryRuntimeImpl)params.getCertPathProvider();
      CertRegLDAPDelegate delegate = runtime.getLDAPDelegate();
      CertPathSelector genericSelector = params.getCertPathSelector();
      ContextHandler context = params.getContext();
      String[] groups = null;
      X509Certificate result = null;

      // The `CertificateGroup` context element must be a `String[]` naming the groups to search in
      // order. Any other non-null value is rejected. A missing element or null context means the
      // default group is searched.
      if (context != null) {
        Object contextObject = 
          context.getValue("com.bea.contextelement.security.CertificateGroup");
        if (contextObject instanceof String[]) {
          groups = (String[])contextObject;
        } 
        else if (contextObject != null) {
          if (isDebug()) debug("invalid TRUST_GROUPS received: " + contextObject);
          throw new InvalidAlgorithmParameterException(
            SecurityLogger.getIllegalCertPathValidatorParametersSpi(MY_JDK_SECURITY_PROVIDER_NAME));
        }
      }

      if (groups != null) {
        for (int i = 0; i < groups.length; i++) {
          try {
            // Passing `false` makes the delegate search only `groups[i]`.
            result = selectEndCert(delegate, genericSelector, groups[i], false);
          } catch (CertPathBuilderException e) {
            // not in this group: the next one is tried, and the last group's failure is thrown
            if (i == groups.length - 1) throw e;
          }
          if (result != null) {
            break;
          }
        }
        // `selectEndCert` throws rather than return null, so this branch is reached only for an
        // empty `groups` array, which fails with a message-less exception.
        if (result == null) {
          if (isDebug()) debug("not found");
          throw new CertPathBuilderException();
        }
      }
      else {
        // With no groups given, the delegate's group-less lookups are used and a miss throws
        // straight from `selectEndCert`.
        result = selectEndCert(delegate, genericSelector, null, true);
      }
      if (isDebug()) debug("found");
      // Only the end certificate is returned. No issuer certificates are added to the chain.
      X509Certificate chain[] = { result };
      return new WLSCertPathBuilderResult(chain);
    }

    /**
     * Dispatches on the selector type, checked in this order: end certificate, subject DN, issuer
     * DN with serial number, subject key identifier, thumbprint. Any other selector raises
     * `InvalidAlgorithmParameterException`. Every branch throws `CertPathBuilderException` on a
     * miss, so the result is never null.
     */
    private X509Certificate selectEndCert(
        CertRegLDAPDelegate delegate, 
        CertPathSelector genericSelector,
        String group,
        boolean useDefaultGroup)
      throws CertPathBuilderException, InvalidAlgorithmParameterException 
    {
      X509Certificate result = null;
      if (genericSelector instanceof EndCertificateSelector) {
        EndCertificateSelector selector = 
          (EndCertificateSelector)genericSelector;
        X509Certificate cert = selector.getEndCertificate();
        if (isDebug()) debug("Select by end cert: " + cert);
        // The supplied certificate's subject DN is looked up, and the registered entry must then
        // equal the supplied certificate. A different certificate registered under the same DN, or
        // none at all, fails the build.
        String subjectDN = 
          selector.getEndCertificate().getSubjectX500Principal().getName();
        if (useDefaultGroup)
          result = delegate.getCertificateFromSubjectDN(subjectDN);
        else
          result = delegate.getCertificateFromSubjectDN(group, subjectDN);
        if (! cert.equals(result)) {
          if (isDebug()) debug("not found");
          throw new CertPathBuilderException(
            SecurityLogger.getCertificateRegistryBuildFailureUnregisteredCertificate(cert.toString()));
        }
      } 
      else
        if (genericSelector instanceof SubjectDNSelector) {
          SubjectDNSelector selector = 
            (SubjectDNSelector)genericSelector;
          String subjectDN = selector.getSubjectDN();
          if (isDebug()) debug("Select by subject dn: " + subjectDN);
          if (useDefaultGroup)
            result = delegate.getCertificateFromSubjectDN(subjectDN);
          else
            result = delegate.getCertificateFromSubjectDN(group, subjectDN);
          if (result == null) {
            if (isDebug()) debug("not found");
            throw new CertPathBuilderException(
             SecurityLogger.getCertificateRegistryBuildFailureUnregisteredSubjectDN(subjectDN));
          }
        } 
        else
          if (genericSelector instanceof IssuerDNSerialNumberSelector) {
            IssuerDNSerialNumberSelector selector = 
              (IssuerDNSerialNumberSelector)genericSelector;
            String issuerDN = selector.getIssuerDN();
            BigInteger serialNumber = selector.getSerialNumber();
            if (isDebug()) {
              debug("Select by issuer dn: " + issuerDN);
              debug("Select by serial # : " + serialNumber);
            }
            if (useDefaultGroup)
              result = delegate.getCertificateFromIssuerDNAndSerialNumber(issuerDN, serialNumber);
            else
              result = delegate.getCertificateFromIssuerDNAndSerialNumber(group, issuerDN, serialNumber);
            if (result == null) {
              if (isDebug()) debug("not found");
              throw new CertPathBuilderException(
                SecurityLogger.getCertificateRegistryBuildFailureUnregisteredIssuerDNAndSerialNumber(
                  issuerDN,
                  serialNumber.toString()));
            }
          } 
          else 
            if (genericSelector instanceof SubjectKeyIdentifierSelector) {
              SubjectKeyIdentifierSelector selector = (SubjectKeyIdentifierSelector)genericSelector;
              byte[] skid = selector.getSubjectKeyIdentifier();
              // The raw identifier bytes are turned into the string key with the LDAP delegate's
              // static helper, even when the file delegate is active.
              String skidString = CertificateRegistryLDAPDelegate.getSubjectKeyIdentifierString(skid);
              if (isDebug()) debug("Select by subject key identifier: " + skidString);
              if (useDefaultGroup)
                result = delegate.getCertificateFromSubjectKeyIdentifierString(skidString);
              else
                result = delegate.getCertificateFromSubjectKeyIdentifierString(group, skidString);
              if (result == null) {
                if (isDebug()) debug("not found");
                throw new CertPathBuilderException(
                  SecurityLogger.getCertificateRegistryBuildFailureUnregisteredSubjectKeyIdentifier(skidString));
              }
            } 
            else {
              // The last supported type, so anything that is not a thumbprint selector is rejected
              // here before the cast.
              if (! (genericSelector instanceof X509ThumbprintSelector)) {
                throw new InvalidAlgorithmParameterException(
                  SecurityLogger.getCertificateRegistryIllegalCertPathSelector());
              }
              X509ThumbprintSelector selector = 
                (X509ThumbprintSelector)genericSelector;
              String thumbprint = selector.getX509Thumbprint();
              if (isDebug()) debug("Select by thumbprint: " + thumbprint);

              if (useDefaultGroup)
                result = delegate.getCertificateFromThumbprint(thumbprint);
              else
                result = delegate.getCertificateFromThumbprint(group, thumbprint);
              if (result == null) {
                if (isDebug()) debug("not found");
                throw new CertPathBuilderException(
                  ApiLogger.getCertificateRegistryBuildFailureUnregisteredThumbprint(thumbprint));
              }
            }

      return result;
    }
  }

  public static class JDKCertPathValidator 
      extends CertPathValidatorSpi 
      implements ContextElementDictionary 
  {
    /**
     * Refreshed from the parameters on each `engineValidate` call, as in the builder.
     */
    private CertificateRegistryRuntimeImpl runtime;
    private boolean isDebug() {
      return runtime.isDebug();
    }
    private void debug(String msg) {
      runtime._debug("CertificateRegistryRuntimeImpl$JDKCertPathValdiator: " + msg);
    }

    /**
     * Only the path's first certificate is checked; any others are ignored, and the path must hold
     * at least one certificate. Groups are searched in order, and the first group with any
     * certificate for the subject DN ends the search. Example: if group `A` holds another
     * certificate under that DN and group `B` holds the given one, the search stops at `A` and
     * validation fails.
     */
    public CertPathValidatorResult engineValidate(
      CertPath certPath, CertPathParameters genericParams) 
        throws CertPathValidatorException, InvalidAlgorithmParameterException 
    {
      if (! (genericParams instanceof CertPathValidatorParametersSpi)) {
        throw new InvalidAlgorithmParameterException(
          SecurityLogger.getIllegalCertPathValidatorParametersSpi(MY_JDK_SECURITY_PROVIDER_NAME));
      }
      CertPathValidatorParametersSpi params =
        (CertPathValidatorParametersSpi)genericParams;
      runtime = (CertificateRegistryRuntimeImpl)params.getCertPathProvider();
      CertRegLDAPDelegate delegate = runtime.getLDAPDelegate();
      ContextHandler context = params.getContext();
      String[] groups = null;
      if (context != null) {
        Object contextObject = 
          context.getValue("com.bea.contextelement.security.CertificateGroup");
        if (contextObject instanceof String[]) {
          groups = (String[])contextObject;
        } 
        else if (contextObject != null) {
          if (isDebug()) debug("invalid TRUST_GROUPS received: " + contextObject);
          throw new InvalidAlgorithmParameterException(
            SecurityLogger.getIllegalCertPathValidatorParametersSpi(MY_JDK_SECURITY_PROVIDER_NAME));
        }
      }
      X509Certificate cert = 
        (X509Certificate)certPath.getCertificates().get(0);
      if (isDebug()) debug("end cert: " + cert);
      String subjectDN = cert.getSubjectX500Principal().getName();
      X509Certificate cert2 = null;

      // An empty `groups` array leaves `cert2` null, so validation fails below.
      if (groups != null) {
        for (int i = 0; i < groups.length; i++) {
          cert2 = 
            delegate.getCertificateFromSubjectDN(groups[i], subjectDN);
          if (cert2 != null) {
            break;
          }
        }
      }
      else {
        cert2 = delegate.getCertificateFromSubjectDN(subjectDN);
      }
      // Validation needs the registered certificate to equal the path's end certificate, not just
      // share its subject DN.
      if (! cert.equals(cert2)) {
        if (isDebug()) debug("not valid");
        throw new CertPathValidatorException(
            SecurityLogger.getCertificateRegistryValidateFailureUnregisteredCertificate(cert.toString()));
      }
      if (isDebug()) debug("validated");
      return new WLSCertPathValidatorResult();
    }
  }

  /**
   * Maps the builder and validator algorithm names to the nested classes' binary names (with `$`),
   * which the JDK loads and creates by reflection when `getInstance` is called.
   */
  private class MyJDKSecurityProvider extends Provider {
    private MyJDKSecurityProvider() {
      super(MY_JDK_SECURITY_PROVIDER_NAME, 1.0, 
        "WebLogic CertPath Provider JDK CertPath provider");
      put("CertPathBuilder." + BUILDER_ALGORITHM, 
        "weblogic.security.providers.pk.CertificateRegistryRuntimeImpl$JDKCertPathBuilder");
      put("CertPathValidator." + VALIDATOR_ALGORITHM, 
        "weblogic.security.providers.pk.CertificateRegistryRuntimeImpl$JDKCertPathValidator");
    }
  }
}
