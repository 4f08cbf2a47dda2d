package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.ProvidersLogger;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.saml.manager.SAMLKeyManager;
import com.bea.common.security.saml.manager.SAMLRPConfigManager;
import com.bea.common.security.saml.manager.SAMLTrustManager;
import com.bea.common.security.saml.registry.RegistryChangeHandler;
import com.bea.common.security.saml.registry.SAMLRelyingPartyConfig;
import com.bea.common.security.saml.registry.SAMLRelyingPartyEntryConverter;
import com.bea.common.security.saml.utils.SAMLUtil;
import com.bea.common.security.service.JAXPFactoryService;
import com.bea.common.security.service.SAMLKeyService;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.service.StoreService;

import java.io.IOException;

import javax.resource.spi.security.GenericCredential;
import javax.security.auth.Subject;

import org.opensaml.DebugLogger;
import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLException;
import org.opensaml.SAMLServicesHelper;
import org.w3c.dom.Node;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.saml.cache.SAMLCredCacheKey;
import weblogic.security.providers.saml.cache.SAMLCredentialCache;
import weblogic.security.providers.utils.Utils;
import weblogic.security.providers.utils.UtilsJAXP;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.InvalidParameterException;
import weblogic.security.spi.ApplicationRemovalException;
import weblogic.security.spi.ApplicationVersionCreationException;
import weblogic.security.spi.ApplicationVersionRemovalException;
import weblogic.security.spi.CredentialMapperV2;
import weblogic.security.spi.CredentialProviderV2;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.spi.Resource;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.VersionableApplicationProvider;

/**
 * Base class of the WebLogic SAML Credential Mapping Provider. It holds the
 * services, name mapper cache and credential cache used by the subclass,
 * and generates SAML assertion credentials.
 *
 */
public abstract class SAMLCredentialMapperProviderBaseImpl
        implements 
    CredentialProviderV2, CredentialMapperV2, 
    VersionableApplicationProvider, SAMLBeanUpdateListener.UpdateListener {

  /**
   * These are the only credential types getCredentialInternal accepts.
   */
  private String SAML_ASSERTION = "SAML.Assertion";
  private String SAML_ASSERTION_64 = "SAML.Assertion64";
  private String SAML_ASSERTION_DOM = "SAML.Assertion.DOM";
  /**
   * Attached as the mechanism ID to String and Base64 credentials.
   */
  private String SAML_MECHID = "1.3.6.1.4.1.4602.3.1";
  protected static final String DEFAULT_NAME_MAPPER = 
      "weblogic.security.providers.saml.SAMLNameMapperImpl"; 

  protected static final int DEFAULT_MINIMUM_PARSER_POOL_SIZE = 5;

  protected String providerName = null;
  protected String providerVersion = null;
  protected boolean isV1CompatMode = false;
  protected SAMLRPConfigManager configManager = null;
  protected SAMLKeyManager keyManager = null;
  protected SAMLTrustManager trustManager = null;
  protected RegistryChangeHandler registryChangeHandler = new 
      RegistryChangeHandlerImpl();
  protected SAMLNameMapperCache nameMapperCache = null;

  /* 
   * samlFactory is the reference to the thread-safe object that implements
   * the SAMLCreateAssertion interface. Since it is accessed during getCredential()
   * without synchronization, its accesses must be atomic.
   */
  protected volatile SAMLCreateAssertion samlFactory = null;

  /*
   * credCache is the reference to the Credential Cache object (null if we
   * are not doing SAML assertion credential caching). Although its class
   * is thread-safe, it is used in getCredential() without synchronization,
   * and must be read/written atomically.
   */
  protected volatile SAMLCredentialCache credCache = null;

  protected boolean isInitted = false;
  protected boolean validConfig = false;
  protected String domainName = null;
  protected LoggerSpi LOGGER = null;
  protected SecurityServices securityServices = null;
  protected StoreService storeService = null;
  protected BootStrapService bootStrapService = null;
  protected LegacyEncryptorSpi legacyEncryptor = null;
  protected JAXPFactoryService jaxpFactoryService = null;
  protected SAMLKeyService samlKeyService = null;
  protected SAMLRelyingPartyEntryConverter entryConverter = null;
  /**
   * Evaluated once per instance, at construction time.
   */
  protected final boolean DUMP_CTX = Utils.logContextHandlerEnabled();

  protected abstract void setProviderParams();
  protected abstract ProviderMBean getMBean();
  protected abstract void setMBean(ProviderMBean m);
  protected abstract void updateConfigSettings(boolean isInitializing);

  /*============================================================
   * Logging methods
   *============================================================*/

  protected final void logDebug(String msg) {
    // LOGGER is assigned in initialize(), so no logging method may be called before that point.
    if (LOGGER.isDebugEnabled())
        LOGGER.debug(providerName + ": " + msg);
  }

  protected final boolean isDebugEnabled() {
    return LOGGER.isDebugEnabled();
  }

  /*============================================================
   * Initialization and Shutdown Methods
   *============================================================*/
   
  /**
   * Initialize this provider.
   *
   * @param mbean The management bean for this provider.
   * @param secServices The SecurityServices for this realm
   */
  public void initialize(ProviderMBean mbean, SecurityServices secServices) {
    // A missing SecurityServices is fatal, unlike a missing MBean, which is only logged.
    if (secServices == null) {
      LoggableMessageSpi loggableMessageSpi =
          SecurityLogger.logSAMLProviderNullArgLoggable(
          providerName, "SecurityServices");
      throw new ProviderInitializationException(
          loggableMessageSpi.getFormattedMessageBody());
    }

    SAMLSecurityServiceHelper securityServiceHelper 
        = SAMLSecurityServiceHelper.getInstance(mbean);

    // The helper is obtained per MBean. Only the first initialize sets its extended services, and
    // the cast requires secServices to implement ExtendedSecurityServices.
    if (securityServiceHelper.getExtendedSecurityServices() == null) {
        securityServiceHelper.setExtendedSecurityServices(
                (ExtendedSecurityServices)secServices);
    }
    // This must come before the first logDebug call, since logDebug dereferences LOGGER.
    LOGGER = securityServiceHelper.getLogger("SecuritySAMLCredMap");

    logDebug("initialize() called");
    domainName = Utils.getDomainName(secServices);
    storeService = Utils.getStoreService(secServices);
    bootStrapService = Utils.getBootStrapService(secServices);
    legacyEncryptor = Utils.getLegacyEncryptorSpi(secServices);
    jaxpFactoryService = UtilsJAXP.getJAXPFactoryService(secServices);
    samlKeyService = Utils.getSAMLKeyService(secServices);
    nameMapperCache = new SAMLNameMapperCache(LOGGER, secServices);

    if (storeService == null) {
      logDebug("Failed to obtain store service");
    }
    if (bootStrapService == null) {
      logDebug("Failed to obtain bootstrap service");
    }

    // OpenSAML library needs some services
    LoggerSpi samlLibLogger = securityServiceHelper.getLogger("SecuritySAMLLib");
    // The OpenSAML library is configured through static helper calls. They must run before any
    // assertion is built.
    SAMLServicesHelper.setDebugLogger
            (new OpenSAMLDebuggerLoggerImpl(samlLibLogger));

    // Unlike the store and bootstrap services, the JAXP factory service is dereferenced without a
    // null check, so initialization requires it.
    SAMLServicesHelper.setDocumentBuilderFactory(
        jaxpFactoryService.newDocumentBuilderFactory());
    SAMLServicesHelper.setTransformerFactory
        (jaxpFactoryService.newTransformerFactory());

    entryConverter = new SAMLRelyingPartyEntryConverter
        (LOGGER, legacyEncryptor);

    // subclass will initialize provider parameters
    setProviderParams();

    // return if mbean not specified, noop.
    if (mbean == null) {
      // Returning here skips setMBean, config loading and listener registration. The provider then
      // has no configuration to serve from.
      SecurityLogger.logSAMLProviderNullArg
          (LOGGER, providerName, "ProviderMBean");
      return;
    }

    // Cache the mbean reference for later use (by subclass)
    setMBean(mbean);
    // securityServices is kept only when an MBean was supplied.
    securityServices = secServices;

    // Each failure below returns before the update listener is registered, so later MBean changes
    // will not trigger a reload. Errors are logged, never rethrown.
    try {
      // initial configuration settings load
      updateConfigSettings(true);

    } catch (SAMLInvalidConfigException e) {
      logDebug(e.toString());
      // One of four messages is chosen, depending on whether a parameter context and a parameter
      // value are present.
      if (e.getParamContext() != null) {
        if (e.getParamValue() != null)
          SecurityLogger.logSAMLProviderBadParamContext(
              LOGGER, providerName, e.getParamName(), e.getParamValue(),
              e.getParamContext());
        else
          SecurityLogger.logSAMLProviderMissingParamContext(
              LOGGER, providerName, e.getParamName(), e.getParamContext());
      } else {
        if (e.getParamValue() != null)
          SecurityLogger.logSAMLProviderBadParam
              (LOGGER, providerName, e.getParamName(), e.getParamValue());
        else
          SecurityLogger.logSAMLProviderMissingParam
              (LOGGER, providerName, e.getParamName());
      }
      return;
    } catch (ProviderInitializationException e) {
      logDebug("ProviderInitializationException " +
          "while initializing: " + e.toString());
      return;

    } catch (Throwable t) {
      // This also catches Errors, not just Exceptions, so nothing escapes initialize().
      if (t instanceof Exception)
        logDebug("Exception while initializing: " + t.toString());
      else
        logDebug("Throwable while initializing: " + t.toString());
      SecurityLogger.logSAMLProviderInitException(LOGGER, providerName, t);
      return;
    }

    // register for MBean changes
    SAMLBeanUpdateListener.registerListener(getMBean(), this, providerName, LOGGER);

    logDebug("Initialized " + providerName);
    SecurityLogger.logSAMLProviderInitialized(LOGGER, providerName);
  }

  /**
   * Perform MBean Update.  
   *
   * @param event Event that triggered the call.
   */
  public void handleBeanUpdate(BeanUpdateEvent event) {
    // Reloads the configuration with isInitializing set to false, to distinguish a live update
    // from the first load.
    updateConfigSettings(false);
  }
  /**
   * Prepares a bean update; nothing to do here.
   */
  public void prepareBeanUpdate(BeanUpdateEvent event) 
      throws BeanUpdateRejectedException {
    logDebug("SAMLCredentialMapperProviderBaseImpl."
        + "prepareBeanUpdate() called, nothing to do.");
  }
  /**
   * Rolls back a prepared bean update; nothing to do here.
   */
  public void rollbackBeanUpdate(BeanUpdateEvent event) {
    logDebug("SAMLCredentialMapperProviderBaseImpl."
        + "rollbackBeanUpdate() called, nothing to do.");
  }
  /**
   * Provide a description of this provider.
   *
   * @return A description of this provider.
   */
  public String getDescription() {
    return "WebLogic SAML Credential Mapping Provider, Version "
        + providerVersion;
  }
  /**
   * Perform whatever operations are necessary to bring down the provider.
   */
  public void shutdown() {
    logDebug("Shutting down " + providerName + " (noop)");
    // Clears the per-MBean helper that initialize() obtained. getMBean() may be null if
    // initialize() returned early.
    SAMLSecurityServiceHelper.clearInstance(getMBean());
  }

  /*============================================================
   * Credential mapper methods
   *============================================================*/

  /**
   * Returns this provider as the credential mapper.
   *
   * @return The CredentialMapperV2 instance.
   */
  public CredentialMapperV2 getCredentialProvider() {
    return this;
  }

  /**
   * Map a principal to a credential.
   *
   * @param requestor Subject for the requesting user.
   * @param initiator The single offering principal for which a credential is
   *                  requested.
   * @param resource Resource on which authorization to access is sought.
   * @param handler context of the resource request containing Resource
   *                       Data.
   * @param credType The requested credential type.
   * @return The Object credential or null, if none applies.
   */
  public Object getCredential(Subject requestor, String initiator,
                              Resource resource, ContextHandler handler,
                              String credType) {
    logDebug("getCredential: String initiator");
    String method = "getCredential(String): ";

    // The flag tells the common method to treat the initiator as a String.
    return getCredentialInternal(method, true, requestor, initiator, resource,
      handler, credType);
  }

  /**
   * Map a Subject of principals to an array of credentials.
   *
   * @param requestor Subject for the requesting user.
   * @param initiator Subject of offering principal for which credential is
   *                  requested.
   * @param resource Resource on which authorization to access is sought.
   * @param handler context of the resource request containing Resource
   *                       Data.
   * @param credType The requested credential type.
   * @return An array holding the credential, or null if none applies.
   */
  public Object[] getCredentials(Subject requestor, Subject initiator,
                                 Resource resource, ContextHandler handler,
                                 String credType) {
    logDebug("getCredentials: Subject initiator");
    String method = "getCredentials(Subject): ";

    Object credential = null;
    Object[] credObjArray = null;

    // both the String and the Subject initiator are handled in a common method
    credential = getCredentialInternal(method, false, requestor, initiator,
                                       resource, handler, credType);

    // When no credential applies, the result is null rather than an empty array.
    if (credential != null)
      credObjArray = new Object[] { credential };

    return credObjArray;
  }

  private Object getCredentialInternal(String method,
                                       boolean initiatorIsString,
                                       Subject requestor, Object initiator,
                                       Resource resource,
                                       ContextHandler handler,
                                       String credType) {
    /* Get a local reference (save) the samlFactory reference to it.
     * There is a possibility that a configuration change or shutdown
     * could null it out (set it to null) during this method. If it is
     * null, we return null.
     */

    logDebug(method + "getCredentialInternal() called");
    // From here on, messages carry this method's prefix. The caller's prefix appears only in the
    // first line.
    method = "getCredentialInternal(): ";
      

    // When the provider is not ready, the caller gets null rather than an exception.
    if (!isInitted || !validConfig) {
      logDebug(method + "Invalid configuration, returning null");
      return null;
    }

    if (credType == null || credType.length() == 0) {
      String errStr = method + "Credential type is null";
      logDebug(errStr);
      return null;
    }

    // Only these three type strings are accepted, compared case-sensitively. Anything else returns
    // null without validating parameters.
    if (!credType.equals(SAML_ASSERTION) &&
        !credType.equals(SAML_ASSERTION_DOM) &&
        !credType.equals(SAML_ASSERTION_64)) {
      logDebug(method + "SAML Credential Mapper does not support " +
        "credential type: " + credType + ", returns null");
      return null;
    }

    // Read the volatile field exactly once so every later step uses the same factory, even if a
    // config reload or shutdown swaps or nulls the field mid-call.
    SAMLCreateAssertion saml = samlFactory;  // local thread-safe reference

    // if samlFactory is null, return null. This should only happen
    // if shutdown() was called and was successful at nulling out
    // samlFactory during our method call here.
    if (saml == null) {
      logDebug(method + "samlFactory reference is null!");
      return null;
    }

    // Read the volatile cache reference once as well. Null means caching is disabled, and that
    // flag is also passed to the factory's own validation.
    SAMLCredentialCache cache = credCache;

    Object credential = null;
    SAMLCreateAssertion.RequestParams params = null;

    try {
      validateParameters(method, initiatorIsString, requestor, initiator,
                         resource, handler, credType);

      // The factory runs a second validation. Its RequestParams drive caching and the
      // relying-party lookup below.
      params = saml.validateParameters(initiatorIsString,
                                       initiator, credType,
                                       handler, (cache != null));

    } catch (InvalidParameterException e) {
      logDebug(method + "InvalidParameterException while validating " +
          "parameters: " + e.toString());
      return null;
    }

    // do caching processing
    if (params.isCachingRequested && cache != null) {
      // The key combines the initiator, the credential type and the context element map, so
      // different contexts for the same initiator are cached separately.
      params.cacheKey = new SAMLCredCacheKey(initiator, credType,
          params.contextElementMap);
      // On a cache hit the method returns before the requestor, initiator and resource are logged
      // and before any relying-party lookup.
      credential = cache.getCachedCredential(params.cacheKey);
      if (credential != null) {
        logDebug(method + "Returning cached assertion credential");
        return credential;
      }
    }

    logDebug(method + "requestor = " + SAMLUtil.displaySubject(requestor));
    if (initiatorIsString)
      logDebug(method + "initiator = " + (String)initiator);
    else
      logDebug(method + "initiator = " +
          SAMLUtil.displaySubject((Subject)initiator));
    logDebug(method + "resource = " + 
        ((resource != null) ? resource.toString() : "(null)"));

    // A missing relying party is reported through the security log, not only the debug log.
    SAMLRelyingPartyConfig config = saml.getRelyingPartyConfig(params);
    if (config == null) {
      logDebug(method + "No matching relying party found");
      SecurityLogger.logCouldNotGenerateSAMLAssertion(LOGGER,
          "Assertion configuration not found");
      return null;
    }

    try {
      SAMLAssertion assertion = saml.getSAMLAssertion(config,handler,initiator,initiatorIsString);

      if (assertion == null) {
        logDebug(method + "samlFactory.getSAMLAssertion() returned null");
        return null;
      }

      GenericCredential cred = null;
      String mechID = SAML_MECHID;
      // The string and Base64 forms are wrapped in a SAMLAssertionCredential carrying the fixed
      // mechanism ID. The DOM form is returned as a bare Node.
      if (credType.equals(SAML_ASSERTION)) {
        cred = new SAMLAssertionCredential(assertion.toString(),mechID, credType);
        credential = cred;
      } else if (credType.equals(SAML_ASSERTION_64)) {
        cred = new SAMLAssertionCredential(assertion.toBase64(),mechID, credType);
        credential = cred;
      } else if (credType.equals(SAML_ASSERTION_DOM)) {
        Node dom = assertion.toDOM();
        credential = dom;
      } else {
        logDebug(method + "Unknown credential type '" + credType +
                 "' while generating assertion credential");
        credential = null;
      }

      // cache the assertion credential
      if (credential != null && params.isCachingRequested && cache != null &&
          assertion.getNotOnOrAfter() != null) {
        logDebug(method + "Adding assertion credential to cache");
          // Set the cache expiration to be a shorter time than the assertion life
          long expire = assertion.getNotOnOrAfter().getTime() - (config.getTimeToLiveOffset() * 1000);
          cache.cacheCredential(params.cacheKey, credential, expire);
      }

    } catch (SAMLException e) {
      logDebug(method + "SAMLException while generating assertion: " +
          e.toString());
      credential = null;
    } catch (IOException e) {
      logDebug(method + "IOException while generating assertion credential: "
          + e.toString());
      credential = null;
    } catch (Exception e) {
      logDebug(method + "Exception while generating assertion credential: " +
          e.toString());
      credential = null;
    }

    logDebug(method + "Returning " + ((credential == null) ? 
          "null" : "non-null") + " credential");

    return credential;
      
  }

  private void validateParameters(String method,
                                  boolean initiatorIsString,
                                  Subject requestor, Object initiator,
                                  Resource resource,
                                  ContextHandler handler,
                                  String credType)
      throws InvalidParameterException {

    Subject initiatorSubject = null;
    String initiatorString = null;

    if (initiatorIsString) {
      initiatorString = (String)initiator;
      // An empty initiator string is treated as null and rejected below.
      if (initiatorString != null && initiatorString.length() == 0) {
        initiatorString = null;
      }
    } else {
      // With a Subject initiator, only null is rejected. An empty Subject passes.
      initiatorSubject = (Subject)initiator;
    }

    if (requestor == null) {
      String errStr = method + "Requestor subject is null";
      logDebug(errStr);
      throw new InvalidParameterException
          (ProvidersLogger.getNullParameterSuppliedToMethod
            ("requestor", "validateParameters()"));
    }

    if (initiatorIsString && initiatorString == null) {
      String errStr = method + "Initiator string is null";
      logDebug(errStr);
      throw new InvalidParameterException
          (ProvidersLogger.getNullParameterSuppliedToMethod
            ("initiatorString", "validateParameters()"));
    }

    if (!initiatorIsString && initiatorSubject == null) {
      String errStr = method + "Initiator subject is null";
      logDebug(errStr);
      throw new InvalidParameterException
          (ProvidersLogger.getNullParameterSuppliedToMethod
            ("initiatorSubject", "validateParameters()"));
    }

    if (handler == null) {
      String errStr = method + "ContextHandler is null";
      logDebug(errStr);
      throw new InvalidParameterException
          (ProvidersLogger.getNullParameterSuppliedToMethod
            ("handler", "validateParameters()"));
    }

    // DUMP_CTX is fixed when the instance is constructed, so later changes to the setting do not
    // affect this instance.
    if (DUMP_CTX) {
      Utils.logContextHandler(providerName, LOGGER, handler);
    }

  }

  /**
   * Called when a version of an application is created.
   *
   * @param appIdentifier Unique identifier for this application
   *                  deployment version
   * @param sourceAppIdentifier The unique deployment id for the source
   * application. May be null if no prior version of the application
   * is deployed.
   */
  public void createApplicationVersion(String appIdentifier, 
      String sourceAppIdentifier) throws ApplicationVersionCreationException {
    logDebug("createApplicationVersion: " + appIdentifier +
        " with source " + sourceAppIdentifier);

    // A new version has nothing to initialize or copy, so both branches end the same way.
    if (sourceAppIdentifier == null) {
      // SAML Credential Mapper has no rules to initialize 
      return;
    }

    // SAML Credential Mapper has no rules to copy
    logDebug("createApplicationVersion: successfully completed");
  }

  /**
   * Called to remove any data/artifacts necessary for an application version.
   *
   * @param appIdentifier Unique identifier for this application
   *                  deployment version
   */
  public void deleteApplicationVersion(String appIdentifier) 
      throws ApplicationVersionRemovalException {
    logDebug("deleteApplicationVersion: with application name of " + 
        appIdentifier);

    // SAML Credential Mapper is independent of application deployments
    logDebug("deleteApplicationVersion: successfully completed");
  }
  
  public void deleteApplication(String appName) 
      throws ApplicationRemovalException {
    logDebug("deleteApplication: with application name of " + 
        appName);

    // SAML Credential Mapper is independent of application deployments
    logDebug("deleteApplication: successfully completed");
  }

  /**
   * Inner, non-static class, so it reads and updates the enclosing provider's caches and
   * configuration.
   */
  private class RegistryChangeHandlerImpl 
         implements RegistryChangeHandler {
      public void handleRegistryChange() {
          // Both caches are flushed before the reload, so entries built from the previous registry
          // contents are not served afterwards.
          if (credCache != null) credCache.flushCache();
          if (nameMapperCache != null) nameMapperCache.flushNameMapperCache();
          updateConfigSettings(false);
      }
  }

  /**
   * Adapts the provider's LoggerSpi to the OpenSAML DebugLogger interface, so library debug output
   * goes to the SecuritySAMLLib logger.
   */
  private static class OpenSAMLDebuggerLoggerImpl implements DebugLogger {
      LoggerSpi logger;
      public OpenSAMLDebuggerLoggerImpl(LoggerSpi logger) {
          this.logger = logger;
      }        
      public boolean isDebugEnabled() {
          return logger.isDebugEnabled();
      }        
      public void debug( String message ) {
          logger.debug(message);
      }
      public void debug( String message, Exception e ) {
          logger.debug(message, e);
      }
  }

}
