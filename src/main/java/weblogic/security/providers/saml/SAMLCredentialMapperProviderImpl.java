/*
 * Configures the SAML 1.x credential mapper: it fixes the provider identity in V1 compatibility
 * mode, holds the SAMLCredentialMapperMBean it is given, and turns that MBean's settings into the
 * live objects the base class uses. updateConfigSettings(true) must run once before any
 * updateConfigSettings(false); the first call validates the endpoint URI lists and obtains the
 * config, trust and key managers, and every call then checks the remaining settings and rebuilds
 * the assertion generator and credential cache. The new generator and cache are built into locals
 * and assigned to samlFactory and credCache, with validConfig set, only after every check has
 * passed.
 */
package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.saml.manager.SAMLKeyManager;
import com.bea.common.security.saml.manager.SAMLRPConfigManager;
import com.bea.common.security.saml.manager.SAMLTrustManager;
import com.bea.common.security.saml.utils.SAMLUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.opensaml.SAMLConfig;

import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.saml.cache.SAMLCredentialCache;
import weblogic.security.spi.ProviderInitializationException;

/**
 * SAML V1 credential mapper provider implementation.
 *
 * @see weblogic.security.providers.saml.SAMLCredentialMapperProviderBaseImpl
 */
public final class SAMLCredentialMapperProviderImpl
    extends SAMLCredentialMapperProviderBaseImpl
{

// ----------------------------------------------------------------------

    protected void setProviderParams() {
	// These three values are fixed for this subclass; isV1CompatMode set to true selects the base
	// class's V1 compatibility mode.
	providerName = "SAMLCredentialMapper";
	providerVersion = "1.0";
	isV1CompatMode = true;
    }

// ----------------------------------------------------------------------
// Configuration support methods
// ----------------------------------------------------------------------

    private SAMLCredentialMapperMBean credMBean = null;

    protected void setMBean(ProviderMBean mbean) {
	// The cast fails with ClassCastException for any ProviderMBean that is not a
	// SAMLCredentialMapperMBean, so every later credMBean read can rely on the SAML-specific
	// getters.
	credMBean = (SAMLCredentialMapperMBean) mbean;
    }

    protected ProviderMBean getMBean() {
	return credMBean;
    }

    /**
     * Synchronized so an initialization and an update, or two updates, cannot interleave their
     * reads of credMBean and writes of the shared fields. Any invalid setting ends the call with
     * SAMLInvalidConfigException or ProviderInitializationException before the commit at the end.
     */
    protected synchronized void updateConfigSettings(boolean initializing) {
	logDebug(
	    "updateConfigSettings(): " +
	    (initializing ? "initializing" : "updating") +
	    " config settings"
	);
	dumpConfigSettings();

	String[] itsURIs = null;
	String[] arsURIs = null;
	String assertionStoreClassName = null;
	Properties assertionStoreProperties = null;
	// Only the first call validates the URI lists and creates the config, trust and key managers;
	// later updates reuse those managers and rerun only the checks and construction below.
	if(initializing) {

	    // xml parser pool setup
	    try {
		int poolSize = 5;
		logDebug("updateConfigSettings(): Initializing " +
		    "XML parser pool with initial size of " + poolSize);
		// Obtaining the OpenSAML configuration instance is the parser setup; any exception it
		// throws is logged and rethrown as ProviderInitializationException carrying the same
		// formatted message body.
		SAMLConfig.instance(); // OpenSAML 1.1 grows its parser pool itself
	    } catch(Exception e) {
		SecurityLogger.logSAMLProviderInitXMLFail(LOGGER, "SAMLCredentialMapper", e);
                LoggableMessageSpi spi = SecurityLogger.logSAMLProviderInitXMLFailLoggable("SAMLCredentialMapper", e);
                throw new ProviderInitializationException(
                spi.getFormattedMessageBody());
            }

	    // intersite transfer url config check
	    itsURIs = SAMLUtil.cleanupStringArray(credMBean.getIntersiteTransferURIs());
	    // A null or empty cleaned list is stored as null, which turns off the intersite transfer
	    // service without failing initialization.
	    if(itsURIs == null || itsURIs.length == 0) {
		itsURIs = null;
		logDebug("updateConfigSettings(): No IntersiteTransferURIs " +
		         "specified -- cannot provide SAML intersite transfer service");
	    } else {
		for(int i=0; i<itsURIs.length; i++) {
		    // Each URI must be context-relative and end in a profile name: "/its/post" and
		    // "/its/artifact" pass, while "its/post" (no leading slash) or "/its" (no profile
		    // suffix) throws at the first bad entry.
		    if(!itsURIs[i].startsWith("/") ||
		       (!itsURIs[i].endsWith("/post") && !itsURIs[i].endsWith("/artifact"))) {
			throw new SAMLInvalidConfigException("IntersiteTransferURI", itsURIs[i]);
		    }
		    logDebug("updateConfigSettings(): Registering " +
		             "IntersiteTransferURI[" + i + "]: '" +
			     itsURIs[i] + "'");
		}
	    }

	    // assertion retrieval url config check
	    arsURIs = SAMLUtil.cleanupStringArray(credMBean.getAssertionRetrievalURIs());
	    if(arsURIs == null || arsURIs.length == 0) {
		arsURIs = null;
		logDebug("updateConfigSettings(): No AssertionRetrievalURIs " +
		         "specified -- cannot provide SAML assertion " +
		         "retrieval service");
	    } else {
		for(int i=0; i<arsURIs.length; i++) {
		    // Retrieval URIs need only the leading slash: "/ars" passes, "ars" throws.
		    if(!arsURIs[i].startsWith("/")) {
			throw new SAMLInvalidConfigException("AssertionRetrievalURI", arsURIs[i]);
		    }
		    logDebug("updateConfigSettings(): Registering " +
		             "AssertionRetrievalURI[" + i + "]: '" +
			     arsURIs[i] + "'");
		}
	    }

	    assertionStoreClassName = SAMLUtil.trimString(credMBean.getAssertionStoreClassName());
	    assertionStoreProperties = credMBean.getAssertionStoreProperties();

	    // config manager setup
	    configManager = SAMLRPConfigManager.getManager(credMBean, securityServices);
	    logDebug("updateConfigSettings(): Got SAMLRPConfigManager instance");

	    // trust manager setup
	    trustManager = SAMLTrustManager.getV1Manager(credMBean, securityServices);
	    logDebug("updateConfigSettings(): " +
		     "Got SAMLTrustManager instance");

	    // key manager setup
	    keyManager = SAMLKeyManager.getV1Manager(samlKeyService);
	    logDebug("updateConfigSettings(): Got SAMLKeyManager " +
	             "instance (using server SSL key/certs for assertion/response signing)");

	    // configuration initialized
	    isInitted = true;

	}

	// validate the configuration
	if(!isInitted) {
	    // an update is not possible without a prior initialization
	    SecurityLogger.logSAMLProviderBadUpdate(LOGGER, "SAMLCredentialMapper");
            LoggableMessageSpi spi = SecurityLogger.logSAMLProviderBadUpdateLoggable("SAMLCredentialMapper");
            throw new ProviderInitializationException(
                spi.getFormattedMessageBody());
	}

	// The checks from here on run on every call. A null result from normalizeURI or trimString is
	// treated as a missing value, and the exception reports the raw MBean value rather than the
	// cleaned one.
	String issuerURI = SAMLUtil.normalizeURI(credMBean.getIssuerURI());
	if(issuerURI == null) {
	    throw new SAMLInvalidConfigException("IssuerURI", credMBean.getIssuerURI());
	} 
	String nameQualifier = SAMLUtil.trimString(credMBean.getNameQualifier());
	if(nameQualifier == null) {
	    throw new SAMLInvalidConfigException("NameQualifier", credMBean.getNameQualifier());
	}
	String nameMapper = SAMLUtil.trimString(credMBean.getNameMapperClassName());
	// Without a configured class the bundled SAMLNameMapperImpl is used, so a blank name mapper is
	// never an error.
	if(nameMapper == null) {
	    nameMapper = "weblogic.security.providers.saml.SAMLNameMapperImpl";
	}
	SAMLKeyManager.KeyInfo keyInfo = keyManager.getAssertionSigningKeyInfo();
	// A null key info means the key manager has no assertion-signing key, and the configuration is
	// rejected before anything is committed.
	if(keyInfo == null) {
	    SecurityLogger.logSAMLProviderNoCredentials(LOGGER, "SAMLCredentialMapper",
                                                       "AssertionSigningKey");
            LoggableMessageSpi spi =
                SecurityLogger.logSAMLProviderNoCredentialsLoggable("SAMLCredentialMapper","AssertionSigningKey");
            throw new ProviderInitializationException(
                spi.getFormattedMessageBody());
	}
	logDebug("updateConfigSettings(): Got assertion signing key/certs");
	// This pushes the assertion configuration, name mapper, qualifier and TTL defaults into the
	// shared configManager before the commit, so that manager already holds the new values when
	// samlFactory and credCache are swapped afterwards.
	configManager.setV1Config(
	    credMBean.getAssertionConfiguration(),
	    nameMapper,
	    nameQualifier,
            credMBean.getDefaultTimeToLive(),
	    credMBean.getDefaultTimeToLiveDelta()
	);
	logDebug("updateConfigSettings(): " +
	         "Initialized config manager, there are " +
		 configManager.size() + " enabled relying parties.");
	// The handler is set again on every call, so configManager keeps reporting registry changes to
	// the base class's registryChangeHandler after each update.
	configManager.setRegistryChangeHandler(registryChangeHandler);

	boolean isPostEnabled = credMBean.isPostEnabled();
	boolean isArtifactEnabled = credMBean.isArtifactEnabled();
	String srcSiteURL = SAMLUtil.normalizeURL(credMBean.getSourceSiteURL());
	// The generator receives the validated issuer URI together with the shared config and key
	// managers and the base class's nameMapperCache.
	SAMLCreateAssertion newFactory = new SAMLCreateAssertion(
	    LOGGER,
	    issuerURI,
	    configManager,
	    keyManager,
	    securityServices,
            nameMapperCache
	);
	logDebug("updateConfigSettings(): Instantiated SAML assertion generator");

	int credCacheSize = credMBean.getCredCacheSize();
	int credCacheMinViableTTL = credMBean.getCredCacheMinViableTTL();
	SAMLCredentialCache newCredCache = null;
	// A cache size of zero or less turns caching off: newCredCache stays null and credCache
	// becomes null at the commit.
	if(credCacheSize > 0) {
	    newCredCache = new SAMLCredentialCache(
		LOGGER,
		credCacheSize, 
		credCacheMinViableTTL
	    );
	}

	// Now that we've created the objects we need, commit the thing!
	samlFactory = newFactory;
	// Reached only after every check has passed, so a rejected update leaves the previous
	// samlFactory and credCache in place; validConfig goes true together with them.
	credCache = newCredCache;
	validConfig = true;
	logDebug("updateConfigSettings(): Configuration is valid, changes committed");
    }

    /**
     * Logs every setting only when debug logging is enabled, returning at once otherwise so the
     * MBean is not read. URI lists are cleaned as updateConfigSettings cleans them, and empty URI
     * lists and property sets log "(null)" or "(zero-length)" so an absent value can be told apart
     * from an empty one.
     */
    private void dumpConfigSettings() {

	if(!LOGGER.isDebugEnabled()) return;

	logDebug("MinimumParserPoolSize: " + credMBean.getMinimumParserPoolSize());
	logDebug("IssuerURI: '" + credMBean.getIssuerURI() + "'");
	logDebug("NameQualifier: '" + credMBean.getNameQualifier() + "'");
	logDebug("NameMapperClassName: '" + credMBean.getNameMapperClassName() + "'");
	logDebug("DefaultTimeToLive: '" + credMBean.getDefaultTimeToLive() + "'");
	logDebug("DefaultTimeToLiveDelta: '" + credMBean.getDefaultTimeToLiveDelta() + "'");
	logDebug("SourceSiteURL: '" + credMBean.getSourceSiteURL() + "'");
	logDebug("PostEnabled: " + credMBean.isPostEnabled());
	logDebug("ArtifactEnabled: " + credMBean.isArtifactEnabled());
	logDebug("DefaultPostForm: '" + credMBean.getDefaultPostForm() + "'");
	logDebug("CredentialsCacheSize: '" + credMBean.getCredCacheSize() + "'");
	logDebug("CachedAssertionMinRemainingTTL: '" + credMBean.getCredCacheMinViableTTL() + "'");

	String itsURIs[] = SAMLUtil.cleanupStringArray(credMBean.getIntersiteTransferURIs());
	if(itsURIs != null && itsURIs.length > 0) {
	    for(int i=0; i<itsURIs.length; i++) {
		logDebug("IntersiteTransferURI[" + i + "]: '" + itsURIs[i] + "'");
	    }
	} else {
	    logDebug("IntersiteTransferURIs: " + (itsURIs == null ? "(null)" : "(zero-length)"));
	}

	String arsURIs[] = SAMLUtil.cleanupStringArray(credMBean.getAssertionRetrievalURIs());
	if(arsURIs != null && arsURIs.length > 0) {
	    for(int i=0; i<arsURIs.length; i++) {
		logDebug("AssertionRetrievalURI[" + i + "]: '" + arsURIs[i] + "'");
	    }
	} else {
	    logDebug("AssertionRetrievalURIs: " + (arsURIs == null ? "(null)" : "(zero-length)"));
	}

	Properties assertions = credMBean.getAssertionConfiguration();
	if(assertions != null && assertions.size() > 0) {
	    Set props = assertions.entrySet();
	    Iterator it = props.iterator();
	    while(it.hasNext()) {
		Map.Entry prop = (Map.Entry) it.next();
		logDebug("AssertionConfig: '" + prop.getKey() + "=" + prop.getValue() + "'");
	    }
	} else {
	    logDebug("AssertionConfig: " + (assertions == null ? "(null)" : "(zero-length)"));
	}

	logDebug("AssertionStoreClassName: '" + credMBean.getAssertionStoreClassName() + "'");

	Properties store = credMBean.getAssertionStoreProperties();
	if(store == null || store.size() == 0) {
	    logDebug("AssertionStoreProperties: " + (store == null ? "(null)" : "(zero-length)"));
	} else {
	    Set props = store.entrySet();
	    Iterator it = props.iterator();
	    while(it.hasNext()) {
		Map.Entry prop = (Map.Entry) it.next();
		logDebug("AssertionStoreProperties: '" + prop.getKey() + "=" + prop.getValue() + "'");
	    }
	}
    }

}
