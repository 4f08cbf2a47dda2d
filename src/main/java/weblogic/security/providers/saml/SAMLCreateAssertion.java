/*
 * Builds SAML assertions for a user given either as a name or as a JAAS Subject.
 * validateParameters is the only producer of RequestParams: it checks context-handler elements and
 * partner settings, and getRelyingPartyConfig then uses those params to find the relying-party
 * configuration. getSAMLAssertion asks a name mapper from the shared SAMLNameMapperCache for the
 * name, the groups and, when the mapper supports it, attribute statements. generateSAMLAssertion
 * turns these into a subject, attribute statements and an authentication statement.
 * createAssertion then adds conditions and a validity window and optionally signs the result.
 * Mapping failures and signing failures are logged and reported to the caller as a null assertion.
 */
package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.ProvidersLogger;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.saml.manager.SAMLKeyManager;
import com.bea.common.security.saml.manager.SAMLRPConfigManager;
import com.bea.common.security.saml.registry.SAMLRelyingPartyConfig;
import com.bea.common.security.saml.utils.SAMLContextHandler;
import com.bea.common.security.saml.utils.SAMLProfile;
import com.bea.common.security.saml.utils.SAMLUtil;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.security.auth.Subject;

import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLAttribute;
import org.opensaml.SAMLAttributeStatement;
import org.opensaml.SAMLAudienceRestrictionCondition;
import org.opensaml.SAMLAuthenticationStatement;
import org.opensaml.SAMLDoNotCacheCondition;
import org.opensaml.SAMLException;
import org.opensaml.SAMLNameIdentifier;
import org.opensaml.SAMLSubject;
import org.w3c.dom.Element;

import weblogic.security.providers.saml.cache.SAMLCredCacheKey;
import weblogic.security.service.ContextElement;
import weblogic.security.service.ContextHandler;
import weblogic.security.service.InvalidParameterException;
import weblogic.security.spi.SecurityServices;

/**
 * This class generates the SAML assertions using the configuration
 * information in the SAMLRPConfigManager and the name mapping information
 * gathered using a SAMLNameMapper.
 */
public class SAMLCreateAssertion {

    /**
     * Request values gathered by validateParameters; the private constructor means only this class
     * creates instances, and the one creation site returns them only after every validation check
     * passes.
     */
    public static class RequestParams {
	/**
	 * Selects which of the next two fields holds the initiator; the other one stays null.
	 */
	boolean initiatorIsString = false;
	String stringInitiator = null;
	Subject subjectInitiator = null;
	String credType = null;
	String partnerId = null;
        /**
         * Profile id taken from the context's confirmation method, or from the partner config when
         * a partner id is given; validateParameters rejects zero and requires keyInfo for 3.
         */
        int    profileId = 0;
	String targetURL = null;
	Element keyInfo = null;
	boolean isCachingRequested = false;
	SAMLCredCacheKey cacheKey = null;
	/**
	 * Holds only String-valued context elements, set only while caching is still requested after
	 * validation; otherwise it stays null.
	 */
	Map contextElementMap = null;

	private RequestParams() {}
    }

    /**
     * Debug output is written only when the logger has debug enabled, always with the class name
     * as prefix.
     */
    private final void logDebug(final String message) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAMLCreateAssertion: " + message);
        }
    }

    private LoggerSpi LOGGER = null;

    private String issuerURI = null;
    private SAMLKeyManager keyManager = null;
    private SAMLRPConfigManager configManager = null;
    private SecurityServices securityServices;

    /**
     * Supplies name mapper instances by class name; when it yields none, getSAMLAssertion gives up
     * with null.
     */
    private SAMLNameMapperCache nameMapperCache = null;

    public SAMLCreateAssertion(LoggerSpi assertionLogger,
                               String issuerURI,
                               SAMLRPConfigManager configManager,
                               SAMLKeyManager keyManager,
			       SecurityServices services,
			       SAMLNameMapperCache nameMapperCache) {
        this.LOGGER = assertionLogger;
	this.issuerURI = issuerURI;
	this.configManager = configManager;
	this.keyManager = keyManager;
	this.securityServices = services;
	this.nameMapperCache = nameMapperCache;
    }

    /**
     * Create a SAMLAssertion.
     *
     * @param rpConfig
     *    The SAMLRelyingPartyConfig for the assertion doc
     * @param contextHandler
     *    The context handler to pass to the name mapper
     * @param subject
     *    The initiating subject or name
     * @param isString
     *    Whether the subject is a name or a subject
     *
     * @return A constructed SAMLAssertion, or null on failure
     */
    public SAMLAssertion getSAMLAssertion(SAMLRelyingPartyConfig rpConfig,
					  ContextHandler contextHandler,
					  Object subject,
					  boolean isString) {
	// Only the holder-of-key method needs a key-info element; it is read from the context handler
	// and later embedded in the SAML subject.
	Element keyInfo = null;
        if (rpConfig.getProfileConfMethodName().equals("holder-of-key")) {
	    keyInfo = (Element)
		contextHandler.getValue("com.bea.contextelement.saml.subject.dom.KeyInfo");
	}

        SAMLNameMapperInfo nameMapperInfo = null;
	// Readable form of the initiator, used only in log messages.
	String subjStr = isString ? (String) subject :
	                            SAMLUtil.displaySubject((Subject) subject);
	Collection<SAMLAttributeStatementInfo> attrStmtInfo = null;
	String mapper = rpConfig.getNameMapperClass();
	SAMLCredentialNameMapper handler = (SAMLCredentialNameMapper)this.nameMapperCache.
	    getNameMapper(mapper,SAMLCredentialNameMapper.class);
	if(null == handler) {
            logDebug("Failed to create name mapper: " + mapper);
	    return null;
	}
	try {
	    // The default name qualifier is pushed into the mapper before each mapping call, so the
	    // mapper can fill it into the returned info.
	    handler.setNameQualifier(this.configManager.getDefaultNameQualifier());
	    if (isString) {
		nameMapperInfo = handler.mapName((String) subject, contextHandler);
            }
	    else {
		nameMapperInfo = handler.mapSubject((Subject) subject, contextHandler);
		// Attribute statements are gathered only for a Subject initiator whose mapper also
		// implements SAMLCredentialAttributeMapper; a string initiator leaves attrStmtInfo null.
		if(handler instanceof SAMLCredentialAttributeMapper) {
		    attrStmtInfo = ((SAMLCredentialAttributeMapper)handler).mapAttributes((Subject) subject,contextHandler);
		}
            }
	}
	catch (Throwable th) {
            // Any Throwable from the mapper, errors included, ends the request with null instead
            // of reaching the caller.
            logDebug("Throwable while mapping name '" + subjStr + "': " + th.toString());
	    SecurityLogger.logCouldNotGenerateSAMLAssertion(this.LOGGER,
		"Throwable while mapping name '" + subjStr + "'");
	    return null;
	}

	// A null info, a null name and an empty name all count as no mapping.
	if (nameMapperInfo == null || nameMapperInfo.getName() == null || nameMapperInfo.getName().length() == 0) {
            logDebug("SAML name mapper returned no mapping for: " + subjStr);
	    SecurityLogger.logCouldNotGenerateSAMLAssertion(this.LOGGER,
		"No name mapping for '" + subjStr + "'");
	    return null;
	}
	if (nameMapperInfo.getNameFormat() == null) {
	    // A missing format defaults to the unspecified format; the qualifier is left as the mapper
	    // returned it, even if null.
	    nameMapperInfo.setNameFormat("urn:oasis:names:tc:SAML:1.1:nameid-format:unspecified");
            logDebug("SAML name mapper returned no name format for '" +
                       nameMapperInfo.getName() + "', using " + nameMapperInfo.getNameFormat());

	}
        logDebug("Mapped subject '" + subjStr + "' to: " +
			 "username='" + nameMapperInfo.getName() + "'," +
			 "qualifier='" + nameMapperInfo.getNameQualifier() + "'," +
			 "format='" + nameMapperInfo.getNameFormat() + "'");
	dumpAttributeStatements(attrStmtInfo,subjStr);

	// Setting groups to null here is what makes generateSAMLAssertion skip the group statement,
	// because it only builds one when getGroups() is non-null. Example: groups [admins] with no
	// group attribute namespace become null, so the assertion carries only the authentication
	// statement and any mapped attribute statements.
	if(rpConfig.isGroupsAttributeEnabled()) {
	    if (nameMapperInfo.getGroups() == null || nameMapperInfo.getGroups().size() == 0) {
		// User did not supply groups via name mapper so no
		// group attribute statement is to be generated
		nameMapperInfo.setGroups(null);
		logDebug("Groups attribute statement requested but name mapper returned no groups " +
				"-- groups attribute statement will not be generated");
	    }
	    else if(nameMapperInfo.getGroupAttrName() == null ||
		    nameMapperInfo.getGroupAttrNamespace() == null) {
		// Insufficient information to generate group attribute statement.
		// Handle gracefully by not generating an attribute statement at all.
		nameMapperInfo.setGroups(null);
		logDebug("Groups attribute statement requested but name mapper returned incomplete group info " +
			       "-- groups attribute statement will not be generated");
	    }
	    else {
		logDebug("Groups attribute statement requested and group info is present");
            }
        }
        SAMLAssertion assertion = generateSAMLAssertion(rpConfig,
							nameMapperInfo,
							keyInfo,
							attrStmtInfo);
	if(assertion != null) {
	    // Only a SAMLContextHandler can take new elements, so other handlers receive neither the
	    // assertion id nor the expiry.
	    if(contextHandler instanceof SAMLContextHandler) {
		// Save the assertion ID & Expiration in context
		SAMLContextHandler handler4saml = (SAMLContextHandler)contextHandler;
		ContextElement assertionID = new ContextElement("com.bea.contextelement.saml.AssertionID",
								assertion.getId());
		handler4saml.addElement(assertionID);
		// The expiry is stored as milliseconds since the epoch, and only for the artifact method;
		// notOnOrAfter is null when the time to live is zero or less.
		if(rpConfig.getProfileConfMethodName().equals("artifact") && assertion.getNotOnOrAfter() != null) {
		    ContextElement notOnOrAfterTime =
			new ContextElement("com.bea.contextelement.saml.AssertionExpireTime",
					   new Long(assertion.getNotOnOrAfter().getTime()));
		    handler4saml.addElement(notOnOrAfterTime);
		}
	    }
	}
        return assertion;
    }

    private SAMLAssertion generateSAMLAssertion(SAMLRelyingPartyConfig config,
                                                SAMLNameMapperInfo nameMapperInfo,
                                                Element keyInfo,
						Collection<SAMLAttributeStatementInfo> attrStmtInfo) {
        SAMLAssertion assertion = null;
        logDebug("Creating " + config.getProfileConfMethodName() + " assertion");
        logDebug("Assertion " + (config.isSignedAssertions()?"IS":"IS NOT") + " signed");
        logDebug("KeyInfo " + (keyInfo != null?"IS":"IS NOT") + " supplied");
        logDebug("AttrStmtInfo " + ((attrStmtInfo != null && attrStmtInfo.size() > 0)?"IS":"IS NOT") + " supplied");
        try {
	    // The subject is built once; the authentication and mapped attribute statements each get
	    // their own clone, while the group statement receives this original (cloneSubject false).
	    SAMLSubject samlSubject = createSubject(config, nameMapperInfo, keyInfo);
	    logDebug("Created SAMLSubject");
            ArrayList<SAMLAttributeStatement> samlAttrStmts = new ArrayList<SAMLAttributeStatement>();
	    if(config.isGroupsAttributeEnabled() && nameMapperInfo.getGroups() != null) {
		SAMLAttributeStatement grp = createGroupsAttributeStatement(config,
							     samlSubject,
							     false,
							     nameMapperInfo);
		samlAttrStmts.add(grp);
	    }
	    // createAttributeStatement returns null for a statement without attributes, and such
	    // results are dropped below.
	    if(attrStmtInfo != null && attrStmtInfo.size() > 0) {
		for(SAMLAttributeStatementInfo stmtInfo : attrStmtInfo) {
		    SAMLAttributeStatement attrStmt = createAttributeStatement(config,
									       samlSubject,
									       stmtInfo,
									       true);
		    if(attrStmt != null) {
			samlAttrStmts.add(attrStmt);
		    }
		}
	    }
	    SAMLAuthenticationStatement authStmt = createAuthenticationStatement(config,
							     samlSubject,
							     nameMapperInfo,
							     true);
            assertion = createAssertion(config,
					authStmt,
					samlAttrStmts);
        }
        catch (SAMLException e) {
            // Only SAMLException is caught, so the AssertionError from createSubject for a missing
            // confirmation method URN passes through to the caller of getSAMLAssertion.
            String user = nameMapperInfo.getName();
	    Collection groups = nameMapperInfo.getGroups();
            String errorMsg = "Exception creating assertion for user: " + user + "groups: "
                              + ((groups != null)?groups.toString(): "(null)");
            logDebug(errorMsg + " exception: " +  e.toString());
	    SecurityLogger.logUnableToGenerateSAMLAssertion(this.LOGGER,errorMsg,e);
        }
        logDebug("Returning assertion");
        return assertion;
    }

    private SAMLSubject createSubject(SAMLRelyingPartyConfig config,
                                      SAMLNameMapperInfo mapperInfo,
                                      Element keyInfo) throws SAMLException {
        String confMethodURN = config.getProfileConfMethodURN();
        // A null or empty URN raises AssertionError, an Error, instead of a SAMLException.
        if (confMethodURN == null || confMethodURN.length() == 0) {
	    LoggableMessageSpi spi = ProvidersLogger.logSAMLCouldNotMapConfirmMethLoggable();
	    throw new AssertionError(spi.getFormattedMessageBody());
        }
	// The subject always carries exactly one confirmation method.
	Collection confirmationMethods = Collections.singletonList(confMethodURN);
        SAMLNameIdentifier nameId = new SAMLNameIdentifier(mapperInfo.getName(),
    mapperInfo.getNameQualifier(), mapperInfo.getNameFormat());
        // keyInfo is null unless getSAMLAssertion found the holder-of-key method.
        SAMLSubject subject = new SAMLSubject(nameId, confirmationMethods, null, keyInfo);
        logDebug("Created SAMLSubject for '" + mapperInfo.getName() + "'");
	return subject;
    }
    /**
     * System property name read on each signing through Boolean.getBoolean, which is true only for
     * the value "true" in any case; the one flag covers both expired and not-yet-valid
     * certificates.
     */
    private static String allowExpiredCerts =
	"com.bea.common.security.saml.allowExpiredCerts";

    private SAMLAssertion createAssertion(SAMLRelyingPartyConfig config,
                                          SAMLAuthenticationStatement authStmt,
				          Collection<SAMLAttributeStatement> attrStmt)
	throws SAMLException
    {
        SAMLAssertion assertion = null;
        // The authentication statement goes first, followed by the attribute statements in the
        // order generateSAMLAssertion built them.
        Vector statements = new Vector();
	if(authStmt != null) {
	    statements.add(authStmt);
	}
	if(attrStmt != null && attrStmt.size() > 0) {
	    statements.addAll(attrStmt);
	}

        java.util.Collection conditions = null;
	List uriList = null;
	// Any non-null audience value adds an audience restriction, even with no entries; conditions
	// stays null when neither condition applies.
	if (config.getAudienceURIs() != null) {
	    uriList = Arrays.asList(config.getAudienceURIs());
        }
	if (uriList != null || config.isDoNotCacheCondition()) {
	    ArrayList conditionsList = new ArrayList (2);
	    if (uriList != null) {
		SAMLAudienceRestrictionCondition audiences =
		    new SAMLAudienceRestrictionCondition(uriList);
		conditionsList.add(audiences);
            }
            if (config.isDoNotCacheCondition()) {
                SAMLDoNotCacheCondition donotcache = new SAMLDoNotCacheCondition();
                conditionsList.add(donotcache);
            }
	    conditions = conditionsList;
	}
	Date notBefore = null;
	Date notOnOrAfter = null;
	// Both config values are seconds, scaled to milliseconds. Example: at time T with offset 10
	// and time to live 300, notBefore is T+10s and notOnOrAfter is T+310s. A time to live of zero
	// or less leaves both null, so the assertion has no validity window.
	if (config.getTimeToLive() > 0) {
	    Date now = new Date();
	    // Offset the notBefore time from the current time
	    notBefore = new Date(now.getTime() + (config.getTimeToLiveOffset() * 1000));
	    // Set the notOnOrAfter time a configurable time later
	    notOnOrAfter = new Date(notBefore.getTime() + (config.getTimeToLive() * 1000));
        }

	// The issuer is the URI given to the constructor.
	assertion = new SAMLAssertion(issuerURI, notBefore, notOnOrAfter, conditions, null, statements);

	// If the assertion is to be signed, do it now
	if (config.isSignedAssertions()) {
	    // A missing key info, key or certificate list returns null, so the unsigned assertion is
	    // discarded rather than returned unsigned.
	    SAMLKeyManager.KeyInfo keyInfo = this.keyManager.getAssertionSigningKeyInfo();
	    if (keyInfo == null) {
		logDebug("SAMLCreateAssertion: Couldn't get signing key");
		return null;
            }
            if (keyInfo.getKey() == null) {
                logDebug("SAMLCreateAssertion: Signing key is null!");
                return null;
            }
            if (keyInfo.getCertAsList() == null) {
                logDebug("SAMLCreateAssertion: Signing cert is null!");
                return null;
            }
	    // Read on every call, so a change to the property takes effect for the next assertion.
	    boolean allowExpiredCerts = Boolean.getBoolean(SAMLCreateAssertion.allowExpiredCerts);

	    // Only expiry and not-yet-valid failures are handled here. When the property is set,
	    // signing goes ahead after a debug line; otherwise InvalidParameterException stops it. The
	    // cast requires an X.509 certificate.
	    try {
		((X509Certificate)keyInfo.getCert()).checkValidity();
	    }
	    catch (CertificateExpiredException cee) {
		// Log note about using expired certificate and fail
		// Use specific exceptions since the checkValidity() call can do
		// more than checking if the cert is valid for the current date,
		// so it might throw other exceptions. We don't want those to fail like
		// an expired cert fails
		logDebug("SAMLCreateAssertion: Using expired certificate to sign");
		if (!allowExpiredCerts) {
		    throw new InvalidParameterException("Using expired certificate to sign: "
							+ cee.getMessage());
                }
            }
	    catch (CertificateNotYetValidException cnyve) {
		// Log note about using premature certificate and fail
		// Use specific exceptions since the checkValidity() call can do
		// more than checking if the cert is valid for the current date,
		// so it might throw other exceptions. We don't want those to fail like
		// a premature cert fails
		logDebug("SAMLCreateAssertion: Certificate that is not yet valid is being used to sign");
		if (!allowExpiredCerts) {
		    throw new InvalidParameterException("Certificate that is not yet valid is being used to sign:"
							+ cnyve.getMessage());
                }
	    }
	    try {
		// With keyinfo included, the certificate list is embedded in the signature; otherwise an
		// empty list keeps the certificates out.
		if (config.isKeyinfoIncluded()) {
		    logDebug("SAMLCreateAssertion: Signing assertion, keyinfo is included");
                    assertion.sign(SAMLSecurityServiceHelper.SignatureMethod_RSA_SHA1_URI , keyInfo.getKey(), keyInfo.getCertAsList());
		}
		else {
		    logDebug("SAMLCreateAssertion: Signing assertion, keyinfo is not included");
		    assertion.sign(SAMLSecurityServiceHelper.SignatureMethod_RSA_SHA1_URI, keyInfo.getKey(), new ArrayList());
		}
		logDebug("SAMLCreateAssertion: Signed assertion");
            }
            catch (Exception e) {
                // Any exception from signing turns into a null assertion.
                logDebug("SAMLCreateAssertion: Caught exception while signing: "
                + e.toString());
                return null;
            }
        }
        logDebug("SAMLCreateAssertion: Created SAMLAssertion");

        return assertion;
    }

    private SAMLAuthenticationStatement createAuthenticationStatement(SAMLRelyingPartyConfig config,
                                                                      SAMLSubject subject,
                                                                      SAMLNameMapperInfo mapperInfo,
                                                                      boolean cloneSubject) throws SAMLException {
        SAMLAuthenticationStatement statement = null;
        String reference = mapperInfo.getAuthenticationMethod();
	// A null or empty authentication method falls back to the unspecified method URN.
	reference = (reference == null || reference.equals("")) ?
	    "urn:oasis:names:tc:SAML:1.0:am:unspecified" : reference;
	SAMLSubject statementSubject = subject;
	try {
	    if(cloneSubject) {
		logDebug("SAMLCreateAssertion: Cloning SAMLSubject");
		statementSubject = (SAMLSubject)subject.clone();
	    }
	}
	catch (CloneNotSupportedException e) {
	    String errorMsg = "Exception while creating authentication statement " + e.toString();
	    logDebug(errorMsg);
	    LoggableMessageSpi spi = ProvidersLogger.logSAMLAssertionCreateFailLoggable(e.getMessage());
	    throw new SAMLException(spi.getFormattedMessageBody());
	}
	// The authentication instant is the current time; the remaining three arguments are left null.
	statement = new SAMLAuthenticationStatement(statementSubject, reference, new Date(), null, null, null);
        logDebug("SAMLCreateAssertion: Created SAMLAuthenticationStatement");

	return statement;
    }
    private SAMLAttributeStatement createGroupsAttributeStatement(SAMLRelyingPartyConfig config,
						SAMLSubject subject,
					        boolean cloneSubject,
						SAMLNameMapperInfo mapperInfo) throws SAMLException {

	SAMLAttributeStatement statement = null;
	SAMLSubject statementSubject = subject;
	try {
	    // The only caller passes false here, so this statement shares the original subject object.
	    if(cloneSubject) {
		logDebug("SAMLCreateAssertion: Cloning SAMLSubject");
		statementSubject = (SAMLSubject)subject.clone();
	    }
	}
	catch (CloneNotSupportedException e) {
	    String errorMsg = "Exception while creating authentication statement " + e.toString();
	    logDebug(errorMsg);
	    LoggableMessageSpi spi = ProvidersLogger.logSAMLAssertionCreateFailLoggable(e.getMessage());
	    throw new SAMLException(spi.getFormattedMessageBody());
        }
	// A single attribute holds all the mapper's groups as values; getSAMLAssertion already cleared
	// the groups when the name or namespace is null, so both are set here.
	SAMLAttribute attributes = new SAMLAttribute( mapperInfo.getGroupAttrName(), 
		mapperInfo.getGroupAttrNamespace(), null, 0L, mapperInfo.getGroups());

	ArrayList attrList = new ArrayList();
	attrList.add(attributes);
	statement = new SAMLAttributeStatement(statementSubject, attrList);

        logDebug("SAMLCreateAssertion: Created SAMLAttributeStatement");
        return statement;
    }

    /**
     * This method does sanity checking of all the SAMLCreateAssertion
     * arguments before starting the assertion generation. This method will
     * return a RequestParams instance if all parameters are valid, and this
     * instance can be used as an argument in later calls such as
     * getRelyingPartyConfig.
     */
    public RequestParams validateParameters(boolean isString,
				     Object initiator,
				     String credType, 
				     ContextHandler contextHandler,
				     boolean cachingEnabled)
	throws InvalidParameterException {
	RequestParams params = new RequestParams();

	params.initiatorIsString = isString;
	// The cast follows isString, so an initiator of the other type throws ClassCastException.
	if(params.initiatorIsString) {
	    params.stringInitiator = (String)initiator;
        }
	else {
	    params.subjectInitiator = (Subject)initiator;
        }
	params.credType = credType;

	// When the caller disables caching, the CachingRequested element is never read and
	// isCachingRequested stays false.
	if(cachingEnabled) {
	    params.isCachingRequested = SAMLUtil.getBooleanContextElement("com.bea.contextelement.saml.CachingRequested", contextHandler);
        }

	params.partnerId = SAMLUtil.getStringContextElement("com.bea.contextelement.saml.PartnerId", contextHandler);
	params.targetURL = SAMLUtil.getStringContextElement("com.bea.contextelement.saml.TargetResource", contextHandler);
	// A result of zero from this mapping is rejected below as having no valid confirmation method.
	params.profileId = SAMLProfile.mapConfMethodNameToId(SAMLUtil.getStringContextElement("com.bea.contextelement.saml.subject.ConfirmationMethod", contextHandler));
	// 3 is the holder-of-key profile
	if(params.profileId == 3) {
	    // Key info is read only when the context itself names method 3. If a partner config
	    // switches the profile to 3 afterwards, keyInfo stays null and the holder-of-key check
	    // below throws.
	    params.keyInfo = SAMLUtil.getKeyInfoContextElement(contextHandler);
	}

	// If a partner ID is given, its config supplies the target URL and profile
	if(params.partnerId != null) {
	    // A partner's configured target URL and profile override the values from the context; an
	    // unknown partner id throws.
	    SAMLRelyingPartyConfig revImg =
		this.configManager.findRelyingParty(params.partnerId);
	    if(revImg == null) {
		LoggableMessageSpi loggableMessageSpi = SecurityLogger.logCouldNotGenerateSAMLAssertionLoggable("No relying party " + params.partnerId);
		throw new InvalidParameterException(loggableMessageSpi.getFormattedMessageBody());
	    }
	    params.targetURL = revImg.getTargetURL();
	    params.profileId = revImg.getProfileId();
	}
	if(params.profileId == 0) {
	    LoggableMessageSpi loggableMessageSpi = SecurityLogger.logCouldNotGenerateSAMLAssertionLoggable("No valid subject confirmation method");
	    throw new InvalidParameterException(loggableMessageSpi.getFormattedMessageBody());
	}

	// either the partnerID or targetResource must be defined
	if(params.partnerId == null && params.targetURL == null)
	{
	    LoggableMessageSpi loggableMessageSpi = SecurityLogger.logCouldNotGenerateSAMLAssertionLoggable("No partner ID or target resource");
	    throw new InvalidParameterException(loggableMessageSpi.getFormattedMessageBody());
	}

	// if confirmation method is holder-of-key a keyinfo element must be present
	if(params.profileId == 3 && params.keyInfo == null)
	{
	    LoggableMessageSpi loggableMessageSpi = SecurityLogger.logCouldNotGenerateSAMLAssertionLoggable("No keyinfo for holder-of-key assertion");
	    throw new InvalidParameterException(loggableMessageSpi.getFormattedMessageBody());
	}

	if(params.isCachingRequested) {
	    // caching is only supported for profile 4
	    if(params.profileId == 4) {
		// Copies the String-valued context elements into contextElementMap for the caching path.
		HashMap ctxMap = new HashMap();
		String[] names = contextHandler.getNames();
		for(int i = 0; names != null && i < names.length; i++) {
		    Object obj = contextHandler.getValue(names[i]);
		    // A null or non-String value disables caching and drops the map, unless it belongs to
		    // CachingRequested itself, which is skipped. Example: TargetResource as a String plus
		    // CachingRequested as a Boolean yields a map with only TargetResource.
		    if(obj != null && obj instanceof String) {
			ctxMap.put(names[i], obj);
		    }
		    else if(!names[i].equals("com.bea.contextelement.saml.CachingRequested")) {
			logDebug("Disabling caching -- non-String element found in context handler");
			params.isCachingRequested = false;
			ctxMap = null;
			break;
		    }
		}
		params.contextElementMap = ctxMap;
	    }
	    else {
		logDebug("Disabling caching for unsupported confirmation method '" +
				   SAMLProfile.mapIdToConfMethodName(params.profileId) + "'");
		params.isCachingRequested = false;
	    }
	}
	return params;
    }

    /**
     * A partner id takes precedence; otherwise the config is found by confirmation method name and
     * target URL, matching what validateParameters required.
     */
    public SAMLRelyingPartyConfig getRelyingPartyConfig(RequestParams params) {
	if(params.partnerId != null) {
	    return this.configManager.findRelyingParty(params.partnerId);
	}
	return this.configManager.findRelyingPartyByRequestParams(SAMLProfile.mapIdToConfMethodName(params.profileId), params.targetURL);
    }

    private SAMLAttributeStatement createAttributeStatement(SAMLRelyingPartyConfig config,
						SAMLSubject subject,
						SAMLAttributeStatementInfo attrStmtInfo,
					        boolean cloneSubject) throws SAMLException
    {
	SAMLAttributeStatement statement = null;
	SAMLSubject statementSubject = subject;
	try {
	    if(cloneSubject) {
		logDebug("SAMLCreateAssertion: Cloning SAMLSubject");
		statementSubject = (SAMLSubject)subject.clone();
	    }
	}
	catch (CloneNotSupportedException e) {
	    String errorMsg = "Exception while creating authentication statement " + e.toString();
	    logDebug(errorMsg);
	    LoggableMessageSpi spi = ProvidersLogger.logSAMLAssertionCreateFailLoggable(e.getMessage());
	    throw new SAMLException(spi.getFormattedMessageBody());
	}
	// The clone is made before this check; an empty statement returns null, which
	// generateSAMLAssertion drops.
	Collection<SAMLAttributeInfo> attrs = attrStmtInfo.getAttributeInfo();
	if(attrs == null || attrs.size() == 0 || attrs.isEmpty()) {
	    logDebug("SAMLCreateAssertion: no attributes in SAMLAttributeStatementInfo");
	    return null;
        }
	ArrayList<SAMLAttribute> constructedAttrs = new ArrayList<SAMLAttribute>();
	for(SAMLAttributeInfo attr : attrs) {
	    // One SAMLAttribute per info, in the order the mapper returned them.
	    SAMLAttribute constructedAttr = new SAMLAttribute( attr.getAttributeName(),
							       attr.getAttributeNamespace(),
							       null,
							       0L,
							       attr.getAttributeValues());
	    constructedAttrs.add(constructedAttr);
	}
	statement = new SAMLAttributeStatement(statementSubject, constructedAttrs);
        return statement;
    }
    private void dumpAttributeInfo(SAMLAttributeInfo attr) {
	// Returns early when debug is off, so the values are never walked.
	if(!LOGGER.isDebugEnabled() || attr == null) {
	    return;
        }
	logDebug("   attribute name=" + attr.getAttributeName() +
			   ", attribute namespace=" + attr.getAttributeNamespace());
	Collection<String> values = attr.getAttributeValues();
	if(values == null || values.size() == 0) {
	    logDebug("      no attribute values found in attribute");
        }
	else {
	    for(String value : values) {
		logDebug("      value=" + value);
	    }
        }
    }
    private void dumpAttributeStatements(Collection<SAMLAttributeStatementInfo> stmtList,String subj) {
	// The debug check comes first, so nothing is iterated unless the output would be written.
	if(!LOGGER.isDebugEnabled()) {
	    return;
        }
	if(stmtList == null || stmtList.size() == 0) {
	    logDebug("No context or subject attribute were mapped");
	    return;
        }
	logDebug("Mapped context and subject'" + subj + "' to attributes: ");
	for(SAMLAttributeStatementInfo stmt : stmtList) {
	    Collection<SAMLAttributeInfo> attrs = stmt.getAttributeInfo();
	    if(attrs == null || attrs.size() == 0) {
		logDebug("no attributes found in attribute statement:" +
				   stmt.toString());
	    }
	    else {
		for(SAMLAttributeInfo attr : attrs) {
		    dumpAttributeInfo(attr);
		}
	    }
	}
    }

}
