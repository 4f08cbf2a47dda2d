package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.ProvidersLogger;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;
import com.bea.common.security.saml.manager.SAMLAPConfigManager;
import com.bea.common.security.saml.manager.SAMLKeyManager;
import com.bea.common.security.saml.manager.SAMLTrustManager;
import com.bea.common.security.saml.registry.RegistryChangeHandler;
import com.bea.common.security.saml.registry.SAMLAssertingPartyEntryConverter;
import com.bea.common.security.saml.utils.SAMLUtil;
import com.bea.common.security.service.JAXPFactoryService;
import com.bea.common.security.service.SAMLKeyService;
import com.bea.common.store.bootstrap.BootStrapService;
import com.bea.common.store.service.StoreService;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;
import javax.servlet.Filter;

import org.opensaml.DebugLogger;
import org.opensaml.SAMLServicesHelper;
import org.opensaml.SAMLConfig;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.utils.Utils;
import weblogic.security.providers.utils.UtilsJAXP;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.AuthenticationProviderV2;
import weblogic.security.spi.IdentityAsserterV2;
import weblogic.security.spi.IdentityAssertionException;
import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.ServletAuthenticationFilter;

/**
 * <code>SAMLIdentityAsserterProviderImpl</code> is the deployment
 * class that implements an Identity Asserter provider for SAML.
 * 
 * This class implements the V2 Identity Asserter interface so that
 * JAAS can be used to invoke assertion and prepare the
 * <code>CallbackHandler</code> to be used to prime the subject. This
 * class is responsible for instantiating the appropriately initialized
 * SAML assertion validator service class
 * (<code>SAMLAssert</code>) to perform SAML assertion validation.
 */
public class SAMLIdentityAsserterProviderImpl implements AuthenticationProviderV2, IdentityAsserterV2, ServletAuthenticationFilter, SAMLBeanUpdateListener.UpdateListener {
	
	private SAMLIdentityAsserterMBean identMBean = null;
    protected void setMBean(ProviderMBean mbean) {
        identMBean = (SAMLIdentityAsserterMBean)mbean;
        // The realm name is read once here. A later realm rename is not seen unless setMBean runs
        // again.
        realmName = identMBean.getRealm().getName();
    }
    protected ProviderMBean getMBean() { return (ProviderMBean)identMBean; }

    protected SecurityServices securityServices = null;

    /**
     * The store service obtained from the security services.
     */
    protected StoreService storeService = null;
    
    /**
     * The bootstrap service obtained from the security services.
     */
    protected BootStrapService bootStrapService = null;
    
    /**
     * The legacy encryptor service, passed to the asserting party
     * entry converter.
     */
    protected LegacyEncryptorSpi legacyEncryptor = null;
    
    /**
     * The JAXP factory service is used to obtain JAXP document builder factories
     * and transformer factories
     */
    protected JAXPFactoryService jaxpFactoryService = null;

    /**
     * The SAML key service instance is used to access SAML keys.
     */
    protected SAMLKeyService samlKeyService = null;

    /**
     * The asserting party entry converter.
     */
    protected SAMLAssertingPartyEntryConverter entryConverter = null;

    /**
     * This is the instance of the SAML assertion validator service
     * that is constructed, initialized and ready for use. It is set
     * based on the current configuration when the provider is
     * initially initialized, and replaced whenever the
     * configuration changes.
     */
    protected SAMLAssert samlAssert = null;
    
    /**
     * The single authentication filter that is employed by this
     * service.
     */
    protected Filter[] authFilters = null;
    
    /**
     * The SAML key manager service class associated with this
     * provider. The service is obtained at provider initialization
     * time.
     */
    protected SAMLKeyManager keyManager = null;
    
    /**
     * The SAML AP configuration manager service class that is used in
     * this provider. The service is obtained at provider
     * initialization time and configured from the SAML Identity
     * Asserter provider's MBean on every configuration update.
     */
    protected SAMLAPConfigManager configManager = null;

    /**
     * The SAML trust manager service class that is used in this
     * provider. The service is obtained at provider initialization
     * time from the SAML Identity Asserter provider's MBean.
     */
    protected SAMLTrustManager trustManager = null;
    
    /**
     * This is the registry change handler. It is registered with the
     * configuration manager. Its handler method flushes the name
     * mapper cache and reapplies the configuration settings.
     */
    protected RegistryChangeHandler registryChangeHandler = new RegistryChangeHandlerImpl();
    private class RegistryChangeHandlerImpl implements RegistryChangeHandler {
        /**
         * The cache is flushed before the configuration is reapplied, so no stale mapper survives.
         * An invalid configuration makes updateConfigSettings throw out of this handler.
         */
        public void handleRegistryChange() {
            if (nameMapperCache!=null) nameMapperCache.flushNameMapperCache();
            updateConfigSettings(false);
        }
    }

    /**
     * Cache of name mappers, flushed when the registry changes.
     */
    protected SAMLNameMapperCache nameMapperCache = null;
    
    /**
     * Minimum number of XML objects to cache -- default
     */
    public static final int DEFAULT_MINIMUM_PARSER_POOL_SIZE = 5;

    /**
     * Class name of the default Name Mapper -- default
     */
    public static final String DEFAULT_NAME_MAPPER="weblogic.security.providers.saml.SAMLNameMapperImpl";

    /**
     * Indicates whether the context handler is logged when an identity is asserted.
     */
    protected static final boolean DUMP_CTX = Utils.logContextHandlerEnabled();

    /**
     * This flag is set on completion of initialization, and remains set.
     */
    protected boolean isInitted = false;
    
    /**
     * This <code>boolean</code> value indicates whether a valid
     * configuration has been committed.
     */
    protected boolean validConfig = false;
    
    /**
     * Debugging/logging object, obtained when the provider is
     * initialized.
     */
    protected LoggerSpi LOGGER = null;
    
    /**
     * Domain name.
     */
    protected String domainName = null;
    
    /**
     * Name of the active security realm.
     */
    protected String realmName = null;
    
    /**
     * Set by initialize, and its value appears in the prefix of every logDebug message.
     */
    private String providerName = null;
    
    /**
     * Handy logging routine - sends message if debugging is on
     *
     * @param  msg Message to be logged
     */
    protected final void logDebug(String msg) {
        // LOGGER is null until initialize obtains it, so any logDebug call before that point
        // throws NullPointerException.
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug(providerName + ": " + msg);
        }
    }
	
	/**
	 * Sets the prefix used by logDebug; several log calls still pass the literal
	 * "SAMLIdentityAsserter".
	 */
	protected String getProviderName(){
		return "SAMLIdentityAsserter";
	}

    /**
     * Initialize this provider. This satisfies the requirements of the
     * <CODE>Provider</CODE> interfaces.
     * 
     * @param mbean This is the configuration data for the provider.
     * The type must be the corresponding provider config bean for
     * this provider.
     *  
     * @param secServices These are security services that are
     * available to the provider for its use in implementing its
     * function.
     * 
     * @exception ProviderInitializationException Thrown when no
     * security services are supplied.
     */
    public void initialize(ProviderMBean mbean, SecurityServices secServices){
    	// Assigned first so the null-services message below can name the provider.
    	providerName = getProviderName();
    	if (secServices == null) {
    		LoggableMessageSpi loggableMessageSpi = SecurityLogger.logSAMLProviderNullArgLoggable(providerName,"SecurityServices");
    		throw new ProviderInitializationException(loggableMessageSpi.getFormattedMessageBody());
    	}
        SAMLSecurityServiceHelper securityServiceHelper = SAMLSecurityServiceHelper.getInstance(mbean);

        // The helper is looked up per MBean. Only the first services object seen for that MBean is
        // stored; later ones are ignored.
        if(securityServiceHelper.getExtendedSecurityServices() == null){
        	securityServiceHelper.setExtendedSecurityServices((ExtendedSecurityServices)secServices);
        }        
        // Must come before the first logDebug call.
        LOGGER = securityServiceHelper.getLogger("SecuritySAMLAtn");    
        domainName=Utils.getDomainName(secServices);
        logDebug("initialize() called");    	
        storeService = Utils.getStoreService(secServices);
        bootStrapService = Utils.getBootStrapService(secServices);
        legacyEncryptor = Utils.getLegacyEncryptorSpi(secServices);
        jaxpFactoryService = UtilsJAXP.getJAXPFactoryService(secServices);
        samlKeyService = Utils.getSAMLKeyService(secServices);
        // The cache is created before the MBean check, so the registry change handler can flush it
        // whenever it runs.
        nameMapperCache = new SAMLNameMapperCache(LOGGER,secServices);
        // Missing store or bootstrap services are only logged, and initialization continues
        // without them.
        if (storeService==null) logDebug("Failed to obtain store service");
        if (bootStrapService==null) logDebug("Failed to obtain bootstrap service");
        
        //Set the debug logging bridge in the OpenSAML library
        LoggerSpi samlLibLogger = securityServiceHelper.getLogger("SecuritySAMLLib");
        // These OpenSAML setters are static, so the most recently initialized provider's logger
        // and factories apply to the whole library.
        SAMLServicesHelper.setDebugLogger(new OpenSAMLDebuggerLoggerImpl(samlLibLogger));

        //Set the DOM DocumentBuilderFactory to be used by the OpenSAML library before any use of DOM is made
        SAMLServicesHelper.setDocumentBuilderFactory(jaxpFactoryService.newDocumentBuilderFactory());

        //Set the TransformerFactory to be used by the OpenSAML library
        SAMLServicesHelper.setTransformerFactory(jaxpFactoryService.newTransformerFactory());

        entryConverter = new SAMLAssertingPartyEntryConverter(LOGGER, legacyEncryptor);


        //test for MBean and initialize the MBean
        if (mbean==null) {
        	SecurityLogger.logSAMLProviderNullArg(LOGGER,"SAMLIdentityAsserter","ProviderMBean");
        	return;
        }
        
        //Now we have an MBean and start to initialize.
        //This MBean is the configuration
        this.setMBean(mbean);
        // Must be set before updateConfigSettings, which passes it to the manager factories and to
        // SAMLAssert.
        securityServices=secServices;

        // Every failure is logged and swallowed here, so initialize never throws past this point.
        // The provider then stays unusable, and because registration below is skipped, no later
        // bean update reaches it.
        try {
            updateConfigSettings(true);
        }
        catch (SAMLInvalidConfigException sice) {
            logDebug(sice.toString());
            // Picks one of four messages, depending on whether the exception carries a context and
            // whether it carries a value. A missing value is reported as a missing parameter
            // rather than a bad one.
            if (sice.getParamContext()!=null) {
                if (sice.getParamValue()!=null) SecurityLogger.logSAMLProviderBadParamContext(LOGGER,"SAMLIdentityAsserter",sice.getParamName(),sice.getParamValue(),sice.getParamContext());
                else SecurityLogger.logSAMLProviderMissingParamContext(LOGGER,"SAMLIdentityAsserter",sice.getParamName(),sice.getParamContext());
            }
            else {
                if (sice.getParamValue()!=null) SecurityLogger.logSAMLProviderBadParam(LOGGER,"SAMLIdentityAsserter",sice.getParamName(),sice.getParamValue());
                else SecurityLogger.logSAMLProviderMissingParam(LOGGER,"SAMLIdentityAsserter",sice.getParamName());
            }
            return;
        }
        catch (ProviderInitializationException pie) {
            logDebug("ProviderInitializationException while initializing: "+pie.toString());
            return;
        }
        catch (Throwable e) {
            // Errors are caught as well, so a failed linkage or resource error also leaves the
            // provider uninitialized instead of propagating.
            if (e instanceof Exception) logDebug("Exception while initializing: "+e.toString());
            else logDebug("Throwable while initializing: "+e.toString());
            SecurityLogger.logSAMLProviderInitException(LOGGER,"SAMLIdentityAsserter",e);
            return;
        }

        //If we make it this far, "register" this MBean as a listener
        SAMLBeanUpdateListener.registerListener(getMBean(),this,providerName,LOGGER);
        
        logDebug("Initialized SAML Identity Asserter");
        SecurityLogger.logSAMLProviderInitialized(LOGGER, "SAMLIdentityAsserter");
    }
    
    /**
     * Handle an update request for the provider. Called by the MBean
     * update listener class as a result of a bean update.
     * 
     */
	public void handleBeanUpdate(BeanUpdateEvent bue) {
		// Any ProviderInitializationException from the update propagates to the bean update
		// caller. The previous configuration stays in effect.
		updateConfigSettings(false);
	}
	
	/**
	 * Nothing to prepare for a bean update.
	 */
	public void prepareBeanUpdate(BeanUpdateEvent bue) throws BeanUpdateRejectedException{
		logDebug("SAMLIdentityAsserterProviderImpl.prepareBeanUpdate() called, nothing to do.");
	}
	
	/**
	 * Nothing to roll back for a bean update.
	 */
	public void rollbackBeanUpdate(BeanUpdateEvent bue) {
		logDebug("SAMLIdentityAsserterProviderImpl.rollbackBeanUpdate() called, nothing to do.");
	}
    
    /**
     * Validates a SAML assertion token and returns a
     * <code>CallbackHandler</code>, which is used in the JAAS
     * primeSubject exchange.
     * 
     * @param tokenType This class only supports the SAML assertion
     * token types SAML.Assertion.DOM, SAML.Assertion, and
     * SAML.Assertion64.
     * 
     * @param token The token supplied for this assertion attempt.
     * 
     * @param handler A handler that may be used by the implementation
     * class to provide secondary inputs into the assertion process,
     * and to pass information derived in the process back up to the
     * container.
     * 
     * @return An appropriately constructed CallbackHandler.
     *
     * @throws IdentityAssertionException This exception is thrown if
     * the provider is not initialized, the arguments are invalid or
     * the assertion fails.
     * 
     */
    public CallbackHandler assertIdentity(String tokenType,
                                          Object token,
                                          ContextHandler handler)
        throws IdentityAssertionException {

        logDebug("assertIdentity() called");

        // Both flags are needed. isInitted becomes true partway through the first
        // updateConfigSettings, so a failure after that point, such as missing SSL credentials,
        // leaves isInitted set but validConfig false.
        if (!isInitted || !validConfig) {
            logDebug("assertIdentity() called while not initialized");
            LoggableMessageSpi spi = ProvidersLogger.logSAMLProvidereNotInitLoggable("SAMLIdentityAsserter","assertIdentity()");
            throw new IdentityAssertionException(spi.getFormattedMessageBody());
        }

        if (tokenType==null) {
            throw new IdentityAssertionException(ProvidersLogger.getNullParameterSuppliedToMethod("tokenType","assertIdentity()"));
        }

        if (token==null) {
            throw new IdentityAssertionException(ProvidersLogger.getNullParameterSuppliedToMethod("token","assertIdentity()"));
        }

        // Matching is exact and case-sensitive; any other type, including "saml.assertion", is
        // rejected.
        if ( !tokenType.equals("SAML.Assertion.DOM") &&
             !tokenType.equals("SAML.Assertion")     &&
             !tokenType.equals("SAML.Assertion64")){
            throw new IdentityAssertionException(SecurityLogger.getUnknownTokenType(tokenType));
        }

        logDebug("SAMLIdentityAsserter: tokenType is '"+tokenType+"'");

        // DUMP_CTX is fixed when the class loads, so context logging cannot be switched on at
        // runtime.
        if (DUMP_CTX) Utils.logContextHandler("SAMLIdentityAsserterProviderImpl",LOGGER,handler);
        
        // Uses whichever validator was committed most recently.
        return samlAssert.assertToken(tokenType,token,handler);
    }

    /**
     * Return the provider description provided by the provider.
     * 
     * @return A <code>String</code> value is returned. While no contents
     * are defined, it should be used to familiarize the administrator with
     * the nature of the provider.
     */
    public String getDescription() {
        return "SAML Identity Asserter provider, version 1.0";
    }

    /**
     * Shutdown the provider.
     * 
     * This implementation does not actually shut down the provider;
     * it only clears the security service helper instance of its MBean.
     */
    public void shutdown()
    {
        logDebug("Shutting down SAML Authentication - noop");
        // Only the helper entry for this MBean is cleared. isInitted and validConfig are left as
        // they are.
        SAMLSecurityServiceHelper.clearInstance(this.getMBean());
        return;
    }

    /**
     * This provider implements the "IdentityAsserterV2" interface, so
     * this returns itself.
     * 
     * @return returns this, an object that implements the V2
     * IdentityAsserter interface.
     */
    public IdentityAsserterV2 getIdentityAsserter() {
        return this;
    }

    public AppConfigurationEntry getLoginModuleConfiguration() {
           return null;
    }

    /**
     * Return an instance of a JAAS assertion module
     * entry. Currently unimplemented.
     * 
     * @return Currently returns <code>null</code>.
     *
     */
    public AppConfigurationEntry getAssertionModuleConfiguration() {
           return null;
    }

    /** 
     * Return a handle to this provider as a <code>PrincipalValidator</code>.
     *
     * @return Returns <code>null</code> unless this provider offers
     * <code>PrincipalValidator</code>. This provider does not currently make that
     * claim. This method will always return <code>null</code> in this 
     * implementation.
     */    

    public PrincipalValidator getPrincipalValidator() {
       return null;
    }

    /** 
     * Filters always returned from a call to getServletAuthenticationFilters().
     */
    public Filter[] getServletAuthenticationFilters(){
        // This is null until the first successful configuration commit.
        return authFilters;
    }

    /**
     * This routine compiles the configuration data from the MBean and
     * applies any necessary initialization code to recompile any data
     * structures used by the provider. It is called in provider
     * initialization and whenever the bean is changed. The MBean must
     * not be null or this method was not called properly.
     *
     * If called with true, we are initializing and must perform functions
     * that should not be repeated.
     * The instances of our managers are first allocated in this case, and they are
     * not repeated.
     *
     * @param initializing true when initializing.
     * 
     * @exception ProviderInitializationException Thrown when the XML parser pool
     *    cannot be initialized, when called for an update before initialization,
     *    or when the artifact profile is enabled without SSL client credentials.
     */
    public synchronized void updateConfigSettings(boolean initializing) throws ProviderInitializationException{

        logDebug("updateConfigSettings(): "+(initializing? "initializing" : "updating")+" config settings");
        dumpConfigSettings();

        //The following temporary variables represent the "most validated at the moment" versions.
        //Updates to the program state should be registered at the "all done" point.
        //Setting up updates and replacements at this point could cause a partial update to result.

       String[] acsURIs = null;

       String usedAssertionCacheClassName = null;
       Properties usedAssertionCacheProperties = null;

       if (initializing){
           try {
           	int poolsize = identMBean.getMinimumParserPoolSize();
                        // Only negative sizes fall back to the default of 5.
                        if(poolsize<0){ poolsize=DEFAULT_MINIMUM_PARSER_POOL_SIZE;
                        logDebug("updateConfigSettings(): MinimumParserPoolSize too small, setting initial size to "+poolsize); }
                        SAMLConfig.instance(); // OpenSAML 1.1 grows its parser pool itself
		} catch (Exception e) {
    	            SecurityLogger.logSAMLProviderInitXMLFail(LOGGER,"SAMLIdentityAsserter",e);
    	            LoggableMessageSpi spi = SecurityLogger.logSAMLProviderInitXMLFailLoggable("SAMLIdentityAsserter",e);
    	            throw new ProviderInitializationException(spi.getFormattedMessageBody());
                }
       
                logDebug("updateConfigSettings(): Initialized XML parser pool");
       
                acsURIs=SAMLUtil.cleanupStringArray(identMBean.getAssertionConsumerURIs());

	        if(acsURIs!=null && acsURIs.length!=0){
	            // The loop header has no increment; i advances only inside the log argument, which
	            // is built even when debug is off. Moving or removing that argument makes this
	            // loop spin forever. On the first pass i goes from 0 to 1, and the message names
	            // index 0 through i-1.
	            for (int i=0; i<acsURIs.length;) {
	                // A URI must start with "/"; "/saml/acs" passes and "saml/acs" throws. This
	                // runs only when initializing, so URIs changed by a later update are never
	                // checked here.
	                if (!acsURIs[i].startsWith("/")) throw new SAMLInvalidConfigException("AssertionConsumerURI",acsURIs[i]);
	                logDebug("updateConfigSettings(): Registering AssertionConsumerURI["+(i++)+"]: '"+acsURIs[i-1]+"'");
	            }
	        }
	        else logDebug("updateConfigSettings(): No AssertionConsumerURIs specified -- cannot provide SAML assertion consumer service");

                //Initialize the configuration manager using the MBean
                configManager = SAMLAPConfigManager.getManager(identMBean, securityServices);
                logDebug("updateConfigSettings(): Got SAMLAPConfigManager instance");

                //Initialize the SAML trust manager service using the MBean
                trustManager = SAMLTrustManager.getV1Manager(identMBean,securityServices);
                logDebug("updateConfigSettings(): Got SAMLTrustManager instance");
       
                //Initialize the key manager using the SAML key service
                keyManager = SAMLKeyManager.getV1Manager(samlKeyService);
                logDebug("updateConfigSettings(): Got SAMLKeyManager instance");

                // This is set only after the parser pool, the URI check and all three managers
                // succeed. If any of them throws, every later update is rejected by the check
                // below.
                isInitted = true;
       }

       // A non-initializing call, whether from a bean update or a registry change, before a
       // successful initialization always throws here.
       if (!isInitted) {
            // updates are only possible after initialization
           SecurityLogger.logSAMLProviderBadUpdate(LOGGER,"SAMLIdentityAsserter");
           LoggableMessageSpi spi = SecurityLogger.logSAMLProviderBadUpdateLoggable("SAMLIdentityAsserter");
    	   throw new ProviderInitializationException(spi.getFormattedMessageBody());
       }

       // When trimString yields null, the default mapper class is used.
       String nameMapper = SAMLUtil.trimString(identMBean.getNameMapperClassName());
       if(nameMapper==null) nameMapper=SAMLIdentityAsserterProviderImpl.DEFAULT_NAME_MAPPER;

       configManager.setV1Config(identMBean.getAssertionConfiguration(),
                                 identMBean.getSourceSiteRedirects(),
                                 nameMapper);
       
       logDebug("updateConfigSettings(): Initialized config manager, there are "+configManager.size()+" enabled asserting parties.");
       // Registered again on every update, not only when initializing.
       configManager.setRegistryChangeHandler(registryChangeHandler);
       
       boolean postEnabled = identMBean.isPostEnabled();
       boolean artifactEnabled = identMBean.isArtifactEnabled();
       boolean recipientCheckEnabled = identMBean.isRecipientCheckEnabled();
       boolean enforceOneUsePolicy = identMBean.isEnforceOneUsePolicy();

       // The artifact profile requires an SSL client identity key. Without one the update throws
       // before the commit point, and on the first call the provider stays uninitialized.
       if (artifactEnabled) {
           SAMLKeyManager.KeyInfo keyInfo = keyManager.getSSLClientIdentityKeyInfo();
           if (keyInfo==null) {
           	    SecurityLogger.logSAMLProviderNoCredentials(LOGGER,"SAMLIdentityAsserter","SSLClientIdentityKey");
           	    LoggableMessageSpi spi = SecurityLogger.logSAMLProviderNoCredentialsLoggable("SAMLIdentityAsserter","SSLClientIdentityKey");
                throw new ProviderInitializationException(spi.getFormattedMessageBody());
            }
           logDebug("updateConfigSettings(): Got destination site SSL credentials");
       }
       else logDebug("updateConfigSettings(): Artifact profile not enabled -- destination site SSL credentials not needed");

       
       // Instantiate and initialize the assertion validator service
       
       SAMLAssert tmpAssert = new SAMLAssert(LOGGER,
                                             true,
                                             configManager,
                                             trustManager,
                                             securityServices,
                                             nameMapperCache);
       logDebug("updateConfigSettings(): Instantiated/initialized SAML assertion validator");

       // 	Instantiate the servlet authentication filter
       
       SAMLServletAuthenticationFilter tmpAuthFilter = new SAMLServletAuthenticationFilter();
       
       // realmName was captured from the MBean's realm in setMBean, so it changes only when
       // setMBean is called again.
       tmpAuthFilter.setRealmName(realmName);
       logDebug("updateConfigSettings(): Instantiated SAML Authentication Filter");
       
       // This is the commit point. The validator and the filter array are replaced only after
       // every check above has passed. A failed update therefore leaves the previous validator and
       // filters serving requests.
       samlAssert = tmpAssert;
       
       // A new array is built on each update. A caller still holding an earlier array keeps the
       // earlier filter.
       authFilters = new SAMLServletAuthenticationFilter[] { tmpAuthFilter };
           
       // Nothing ever sets this flag back to false. Once any configuration has committed, a later
       // failing update leaves assertIdentity running on the last committed validator.
       validConfig = true; //we made it all the way through -- we have a configuration.
       logDebug("updateConfigSettings(): Configuration is valid, changes committed");
    }

    //Print Configuration settings for debugging
    private void dumpConfigSettings(){

        // Returns before reading any MBean attribute when debug is off, so normal updates pay no
        // cost for this dump.
        if(!LOGGER.isDebugEnabled()) return;

           logDebug("MinimumParserPoolSize: "+identMBean.getMinimumParserPoolSize());

           String[] supportedTypes = SAMLUtil.cleanupStringArray(identMBean.getSupportedTypes());
           if (supportedTypes!=null && supportedTypes.length>0)
              for (int i=0; i<supportedTypes.length;) {
                  logDebug("SupportedType["+(i++)+"]: '"+supportedTypes[i-1]+"'");
           }
	   else logDebug("SupportedTypes: "+(supportedTypes==null? "(null)":"(zero-length)"));

	   logDebug("Base64DecodingRequired: '"+identMBean.getBase64DecodingRequired()+"'");
           
           String[] acsURIs = SAMLUtil.cleanupStringArray(identMBean.getAssertionConsumerURIs());
	    if (acsURIs!=null && acsURIs.length>0)
            for (int i=0; i<acsURIs.length;) {
               logDebug("AssertionConsumerURI["+(i++)+"]: '"+acsURIs[i-1]+"'");
           }
	   else logDebug("AssertionConsumerURIs: "+(acsURIs==null? "(null)":"(zero-length)"));

	   logDebug("NameMapperClassName: '"+identMBean.getNameMapperClassName()+"'");

	   logDebug("PostEnabled: "+identMBean.isPostEnabled());

	   logDebug("ArtifactEnabled: "+identMBean.isArtifactEnabled());

	   logDebug("RecipientCheckEnabled: "+identMBean.isRecipientCheckEnabled());

	   logDebug("EnforceOneUsePolicy: "+identMBean.isEnforceOneUsePolicy());

	    Properties assertions = identMBean.getAssertionConfiguration();
		if (assertions!=null && assertions.size()>0) {
        		Set props = assertions.entrySet();
        		Iterator it = props.iterator();

        		while (it.hasNext()) {
			    Map.Entry prop = (Map.Entry) it.next();
           		    logDebug("AssertionConfig: '"+prop.getKey()+"="+prop.getValue()+"'");
       			}
		}
		else logDebug("AssertionConfig: "+(assertions==null? "(null)":"(zero-length)"));
           
           Properties redirects = identMBean.getSourceSiteRedirects();
		if (redirects!=null && redirects.size()>0) {
        		Set props = redirects.entrySet();
        		Iterator it = props.iterator();

        		while (it.hasNext()) {
			    Map.Entry prop = (Map.Entry) it.next();
           		    logDebug("SourceSiteRedirects: '"+prop.getKey()+"="+prop.getValue()+"'");
       			}
		}
		else logDebug("SourceSiteRedirects: "+(redirects==null? "(null)":"(zero-length)"));
           
           logDebug("UsedAssertionCacheClassName: '"+identMBean.getUsedAssertionCacheClassName()+"'");
           Properties store = identMBean.getUsedAssertionCacheProperties();
		// Empty and null property sets are logged differently, so the two cases can be told apart
		// in the log.
		if (store==null || store.size()==0) {
			logDebug("UsedAssertionCacheProperties: "+(store==null? "(null)":"(zero-length)"));
		}
		else {
        		Set props = store.entrySet();
        		Iterator it = props.iterator();

        		while (it.hasNext()) {
			    Map.Entry prop = (Map.Entry) it.next();
           		    logDebug("UsedAssertionCacheProperty: '"+prop.getKey()+"="+prop.getValue()+"'");
       			}
		}
	}
    
    /**
     * This class can be substituted for an OpenSAML package's
     * DebugLogger instance. It has a constructor that takes a WLS
     * LoggerSpi instance parameter.
     */
    private static class OpenSAMLDebuggerLoggerImpl implements DebugLogger {
    	
    	/**
    	 * Adapter that forwards OpenSAML debug output to the "SecuritySAMLLib" logger.
    	 */
    	LoggerSpi logger;
    	
    	public OpenSAMLDebuggerLoggerImpl(LoggerSpi logger){
    		this.logger = logger;
    	}

    	public  boolean isDebugEnabled(){
    		return logger.isDebugEnabled();
    	}
    	
    	public  void debug(String message){
    		logger.debug(message);
    	}
    	
    	/**
    	 * Passes the exception through so the logger records its stack trace together with the
    	 * message.
    	 */
    	public  void debug (String message, Exception e){
    		logger.debug(message,e);
    	}

    }
}
