/*
 * Verifies a SAML 1.x assertion that arrives as a DOM element, as XML text or as base64 text, and
 * turns it into a callback handler that carries a mapped user name and groups. The public
 * assertToken parses the token and then hands it to the private overload. That overload runs a
 * fixed chain: the library validity check, the asserting-party lookup, signature and certificate
 * checks, an optional sender-trust check, then confirmation method, issuer and condition checks,
 * and finally name, group and attribute mapping through a mapper taken from the shared name-mapper
 * cache. Every failed check goes through handleBadAssertion, which logs and throws, so any single
 * failure aborts the whole assertion. The collaborators are set once in the constructor and only
 * read afterwards.
 */
package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggableMessageSpi;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.ProvidersLogger;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.saml.manager.SAMLAPConfigManager;
import com.bea.common.security.saml.manager.SAMLTrustManager;
import com.bea.common.security.saml.registry.SAMLAssertingPartyConfig;
import com.bea.common.security.saml.utils.SAMLProfile;
import com.bea.common.security.saml.utils.SAMLUtil;

import java.io.ByteArrayInputStream;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import javax.security.auth.callback.CallbackHandler;

import org.opensaml.SAMLAssertion;
import org.opensaml.SAMLAttribute;
import org.opensaml.SAMLAttributeStatement;
import org.opensaml.SAMLAudienceRestrictionCondition;
import org.opensaml.SAMLAuthenticationStatement;
import org.opensaml.SAMLCondition;
import org.opensaml.SAMLDoNotCacheCondition;
import org.opensaml.SAMLException;
import org.opensaml.SAMLNameIdentifier;
import org.opensaml.SAMLSubject;
import org.w3c.dom.Element;

import weblogic.security.service.ContextHandler;
import weblogic.security.spi.IdentityAssertionException;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.spi.SecurityServices;

/**
 *  SAMLAssert class provides SAML assertion verification
 */
public class SAMLAssert {
    /**
     * All debug output goes through this logger, and the instance methods call it without a null
     * check, so the constructor must receive a non-null logger.
     */
    private LoggerSpi    LOGGER = null;
    private static final String    SAML_SUBJECT_CONF_ARTIFACT_01 = "urn:oasis:names:tc:SAML:1.0:cm:artifact-01";

    /**
     * When true, a signed assertion may lack a configured signing-cert alias, a KeyInfo
     * certificate used without an alias must pass the trust manager, and partners marked as
     * trusted sender get the sender-certificate check.
     */
    private boolean          isV1CompatMode = false;
    private SecurityServices securityServices = null;
    /**
     * Resolves configured certificate aliases to certificates and decides whether KeyInfo and
     * sender certificates are trusted.
     */
    private SAMLTrustManager trustManager = null;
    /**
     * Finds asserting-party configurations, either directly by partner id or by confirmation
     * method name, issuer and target.
     */
    private SAMLAPConfigManager configManager = null;
    /**
     * Hands out name-mapper instances keyed by the class name in the partner configuration; both
     * assertToken and getUserInfo draw from it.
     */
    private SAMLNameMapperCache nameMapperCache = null;

    /**
     * Method to print debug.  SAMLAssertion is used as pre-amble to make it
     * easier to deduce the origin of the trace.
     *
     * @param msg - what needs to be printed
     */
    private final void logDebug(String msg) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("SAMLAssertion: "+msg);
        }
    }
    private final static void logDebug(LoggerSpi lspi,String msg) {
        if (lspi.isDebugEnabled()) {
            lspi.debug("SAMLAssertion: "+msg);
        }
    }


    /**
     * Method to handle bad assertion.  As this method is always
     * called as part of a critical assertion failure, we always throw an
     * exception.
     *
     * @param msg - what needs to be logged
     * @throws IdentityAssertionException  always
     */
    private final void handleBadAssertion(String msg) throws
        IdentityAssertionException {
        // The same text is logged at debug level and used as the exception message, so a trace and
        // the exception the caller sees always agree.
        logDebug(msg);
        throw new IdentityAssertionException(msg);
    }



    /*
     *  Constructor.
     */
    public SAMLAssert(LoggerSpi logger,
        boolean isV1CompatMode,
        SAMLAPConfigManager configManager,
        SAMLTrustManager trustManager,
        SecurityServices securityServices,
        SAMLNameMapperCache nameMapperCache)
        throws ProviderInitializationException {

            // References are only stored and nothing is checked here, so a null collaborator shows
            // up only when the first token is asserted.
            this.LOGGER = logger;
            this.isV1CompatMode = isV1CompatMode;
            this.configManager = configManager;
            this.trustManager = trustManager;
            this.securityServices = securityServices;
            this.nameMapperCache = nameMapperCache;
    }


    /**
     * Asserts the SAML Token.
     * callback Handler is used to pass along the userName, groups etc.
     *
     * @throws IdentityAssertionException In case there is some problem in
     *         doing the assertion
     * @param type - token type received
     * @param token - the corresponding token
     * @param handler - the context handler
     */
    public CallbackHandler assertToken(String type, Object token,
        ContextHandler handler) throws IdentityAssertionException {
        // Stays null unless one of the three recognised token types parses successfully.
        SAMLAssertion        assertion = null;
        String               target = null;

        try {
            // Get assertion from token
            if (type.equals("SAML.Assertion.DOM")) {
                // The DOM form requires the token to be an Element; a wrong token class raises
                // ClassCastException, which the catch below reports as a parse failure.
                assertion = new SAMLAssertion((Element)token);
            }
            else if (type.equals("SAML.Assertion")) {
                // String.getBytes uses the platform default charset, so XML text is re-encoded
                // with that charset before the parser reads it.
                byte[] ba = ((String)token).getBytes();
                assertion = new SAMLAssertion(new ByteArrayInputStream(ba));
            }
            else if (type.equals("SAML.Assertion64")) {
                // The base64 form is decoded to raw bytes first and then parsed the same way as
                // the plain-text form.
                byte[] ba = SAMLUtil.base64Decode((String)token);
                assertion = new SAMLAssertion(new ByteArrayInputStream(ba));
            }
            else {
                // AssertionError is an Error, not an Exception, so it passes through the catch
                // below and reaches the caller as an error rather than as
                // IdentityAssertionException.
                throw new AssertionError( SecurityLogger.getUnknownTokenType( type ) );
            }
        }
        catch (Exception e) {
            // handleBadAssertion throws an exception
            handleBadAssertion(ProvidersLogger.getSAMLCouldNotParseAssertion(
                    e.getMessage()));
        }
        // shouldn't happen, but catch a null assertion anyway
        if (assertion == null)
        {
            handleBadAssertion(ProvidersLogger.getSAMLCouldNotParseAssertion(
                "unknown error"));
        }
        // Now do the assertion
        return assertToken(assertion, handler);
    }


    /**
     * Assert an already parsed token.
     *
     * @throws IdentityAssertionException In case there is some problem in
     *         doing the assertion
     * @param assertion - the already parsed assertion
     * @param handler - the context handler
     */
    private CallbackHandler assertToken(SAMLAssertion assertion, ContextHandler handler)
        throws IdentityAssertionException {

        // Both parameters are preconditions; breaking one raises AssertionError instead of a
        // normal assertion failure.
        if (assertion == null) {
            throw new AssertionError( ProvidersLogger.getNullParameterSuppliedToMethod( "SAMLAssertion",
                                                                              "SAMLAssert.assertToken()"));
        }
        if (handler == null) {
            throw new AssertionError( ProvidersLogger.getNullHandlerInSAMLAssertion( "SAMLAssert.assertToken()",
                                                                           "handler" ));
        }

        //
        // First, call the basic validity checker
        //
        try {
            // The library's own structural check runs before any configuration lookup, so a
            // malformed assertion is rejected without touching the config manager.
            assertion.checkValidity();
            logDebug("Assertion passed basic validity check");
        }
        catch (Exception e) {
            // handleBadAssertion throws
            handleBadAssertion(ProvidersLogger.getSAMLAssertionCheckFail(
                e.getMessage()));
        }

        // Find the configuration for the asserting party
        SAMLAssertingPartyConfig config = getAssertingParty(assertion, handler);

        // Find if the assertion is signed
        boolean isSigned = assertion.isSigned();
        // Signing status decides the whole certificate section below; an unsigned assertion skips
        // every signature and KeyInfo check.
        logDebug("Assertion is " + (isSigned? "signed" : "not signed"));

        // handleBadAssertion throws
        if (!isSigned && config.isSignedAssertions()) {
            // An unsigned assertion is rejected only when the partner requires signed assertions;
            // otherwise it continues with no signature verification.
            handleBadAssertion(ProvidersLogger.getSAMLAssertionNotSigned());
        }

        // holder-of-key does not refer to signature
        if (!isSigned && config.getProfileId() == 3) {
            // This branch only logs and never rejects.
            logDebug("Holder-of-Key assertion is not signed");
        }
        // Find the signer and verify the assertion
        // Assuming here that only one signature on the token, or at
        // least the signature which has the signing cert.
        
        // Only do signature verification if the assertion is signed
        if (isSigned)
        {
            // partnerCert is filled only when an alias is configured; keyinfoCert always comes
            // from the signature itself, and the two are compared afterwards.
            X509Certificate partnerCert = null;
            X509Certificate keyinfoCert = null;
            String certAlias = config.getAssertionSigningCertAlias();
            // A missing alias is fatal only when signing is required and compatibility mode is
            // off; in every other case a missing alias falls through to verification against the
            // KeyInfo certificate.
            if ((certAlias == null) && config.isSignedAssertions() && !isV1CompatMode) {
                // handleBadAssertion throws
                handleBadAssertion(ProvidersLogger.getSAMLNoSigningCertAlias());
            }

            // If an alias was configured, get the corresponding cert and
            // verify signature, and it is an error if no cert is found.
            if (certAlias != null) {
                // A configured alias that the trust manager cannot resolve is an error, and
                // verification never falls back to KeyInfo in that case.
                partnerCert = trustManager.getCertificate(certAlias);
                // handleBadAssertion throws
                if (partnerCert == null) {
                    handleBadAssertion(ProvidersLogger.getSAMLNoCertForAlias(certAlias));
                }
                // Verify the signature - passing in the provided certificate
                verifySignature(assertion, partnerCert);
                // Reached only when the signature verified against the alias certificate, because
                // verifySignature throws on failure.
                logDebug("Signature verified using trusted certificate");
            }
            else
            {
                // No alias, so there is no cert to verify against here.
                // It will be verified using KeyInfo.
                verifySignature(assertion, null);
                // Here the signature is checked only against the key carried in the assertion, so
                // trust in that key has to come from the checks that follow.
                logDebug("Signature verified using keyinfo");
            }
            // Cert must be found in KeyInfo and it must match alias cert, if it was found
            // The null checks are redundant, but it's kinder to be clear
            keyinfoCert = SAMLUtil.getEndCertFromSignedObject(LOGGER, assertion);
            // At least one certificate must be known, either configured or carried in KeyInfo, or
            // the assertion is rejected.
            if (partnerCert == null && keyinfoCert == null) {
                // handleBadAssertion throws
                handleBadAssertion(ProvidersLogger.getSAMLNoCertInSignature());
            }
            // When both certificates exist they must be equal. Example: alias resolves to
            // certificate A and KeyInfo carries certificate B; the signature verified with A, but
            // A is not B, so the assertion is rejected.
            if (partnerCert != null && keyinfoCert != null && !partnerCert.equals(keyinfoCert)) {
                // handleBadAssertion throws
                handleBadAssertion(ProvidersLogger.getSAMLCertificateNotMatch());
            }
            // In V1 compatibility mode without a partner cert, the keyinfo cert must be trusted
            if (partnerCert == null && isV1CompatMode) {
                // Check if keyinfoCert cert is trusted
                if (trustManager.isCertificateTrusted(keyinfoCert)) {
                    // Reached only in compatibility mode with no alias configured, where the
                    // KeyInfo certificate is the sole signing certificate and must be trusted by
                    // the trust manager.
                    logDebug("Keyinfo certificate is trusted");
                }
                else {
                    // handleBadAssertion throws
                    handleBadAssertion(ProvidersLogger.getSAMLCertificateNotTrusted());
                }
            }
        }


        // Trusted sender check, only in V1 compatibility mode and when
        // the partner has trustedSender set
        if (isV1CompatMode && config.isTrustedSender()) {
            // Checks the party that delivered the assertion, not its signer; the certificates come
            // from context elements that the caller is expected to have placed in the handler.
            logDebug("Sender trust check requested");
            // Holds whichever delivery certificate is chosen below; only one of the two is ever
            // checked.
            X509Certificate senderCert;
            // We get the SSL Cert and/or the Signed SOAP Message Cert
            // and make sure it is trusted.

            X509Certificate sslCert = getEndCertFromHandler(LOGGER, handler,
                "com.bea.contextelement.saml.SSLClientCertificateChain");
            // Both lookups run before the choice is made, so a context element of the wrong type
            // fails the assertion even if the other certificate would have been enough.
            X509Certificate msgCert = getEndCertFromHandler(LOGGER, handler,
                "com.bea.contextelement.saml.MessageSignerCertificate");

            // Now check trust - check the message signing cert first
            if (msgCert != null) {
                logDebug("Checking message signer certificate");
                // The message signer certificate takes precedence: if both are present, the SSL
                // client certificate is ignored.
                senderCert = msgCert;
            }
            else if (sslCert != null) {
                logDebug("Checking SSL client certificate");
                // The SSL client certificate is used only when there is no message signer
                // certificate.
                senderCert = sslCert;
            }
            else {
                // handleBadAssertion throws
                handleBadAssertion(ProvidersLogger.getSAMLNoSenderCert());
                senderCert = null;
            }

            // Exactly one certificate is checked, so an untrusted message signer fails even when
            // the SSL certificate would be trusted.
            if (!trustManager.isCertificateTrusted(senderCert)) {
                // handleBadAssertion throws
                handleBadAssertion(ProvidersLogger.getSAMLCertificateNotTrusted());
            }
            logDebug("Sender certificate is trusted");
        }


        // This check needs the partner configuration, so it can only run after getAssertingParty;
        // the remaining checks all read that same config.
        verifyConfirmationMethod(assertion, config);
        logDebug("Verified subject confirmation method");

        // Verify asserting party issuer
        verifyIssuer(assertion, config);
        // The issuer is compared after trimming the assertion's value, which matches the trimming
        // done during the issuer-based partner lookup.
        logDebug("Assertion issuer verified");

        // Verify assertion conditions
        verifyConditions(assertion, config);
        // Time window and audience checks run last among the validations, just before any mapping
        // work starts.
        logDebug("Assertion conditions verified");

        // Builds the mapper input: the authentication subject's name, format and qualifier, plus
        // the groups attribute when groups processing is enabled.
        SAMLNameMapperInfo samlUserInfo = getUserInfo(assertion, config);

        // This could be a provider specific mapper.
        String nameMapperClassName = config.getNameMapperClass();

        // Now we have the class name of the mapper, get an instance of it
        // from the name mapper cache.
        SAMLIdentityAssertionNameMapper mapper =
            (SAMLIdentityAssertionNameMapper)this.nameMapperCache.getNameMapper(nameMapperClassName,
                nameMapperClass == null ? (nameMapperClass = classForName("weblogic.security.providers.saml.SAMLIdentityAssertionNameMapper")) : nameMapperClass);

        // A null from the cache means no mapper could be produced for the configured class name,
        // and mapping cannot go on without one.
        if (mapper == null) {
            logDebug("Failed to create name mapper: " + nameMapperClassName);
            // The class name is put in the message so the misconfigured mapper can be identified.
            handleBadAssertion(ProvidersLogger.getSAMLCouldNotCreateMapper(
                    nameMapperClassName));
        }

        String userName = null;
        try {
            // Anything thrown by the mapper, Errors included, is turned into an
            // IdentityAssertionException, so a mapper failure never escapes as a raw throwable.
            userName = mapper.mapNameInfo(samlUserInfo, handler);
        } catch(Throwable t) {
            logDebug("Throwable while mapping name: " + t.toString() );
            handleBadAssertion(ProvidersLogger.getSAMLMappingNameError(
                    t.getMessage()));
        }
        // A name is mandatory, while a null group collection is not checked and is passed on to
        // the callback handler as it is.
        if (userName==null) {
            // handleBadAssertion throws
            handleBadAssertion(ProvidersLogger.getSAMLMappingNoName());
        }
        // Group mapping gets the same mapper input as name mapping, so it can see the groups
        // attribute that getUserInfo found.
        Collection groupNames = null;
        try {
            // Mapper failures here are wrapped the same way as for names.
            groupNames = mapper.mapGroupInfo(samlUserInfo, handler);
        } catch(Throwable t) {
            logDebug("Throwable while mapping groups: " + t.toString() );
            handleBadAssertion(ProvidersLogger.getSAMLMappingGroupError(
                    t.getMessage()));
        }
        // Attribute statements are parsed only for mappers that also implement the
        // attribute-mapper interface; exceptions from mapAttributeInfo are not wrapped and reach
        // the caller directly.
        if(mapper instanceof SAMLIdentityAssertionAttributeMapper) {
            Collection<SAMLAttributeStatementInfo> c = parseAttributeStatement(assertion);
            dumpAttributeStatements(c);
            SAMLIdentityAssertionAttributeMapper attrMapper = (SAMLIdentityAssertionAttributeMapper) mapper;
            attrMapper.mapAttributeInfo(c, handler);
        }
        // The returned handler carries the partner's virtual-user flag together with the mapped
        // name and groups; no other result leaves this method.
        return new SAMLIACallbackHandler(LOGGER,
            config.isVirtualUserEnabled(),
            userName, groupNames);
    }

    /**
     * Collects the attribute statements whose subject matches the authentication subject, turning
     * each into a statement info whose attributes carry their values as strings; statements with
     * other subjects are silently dropped.
     */
    private Collection<SAMLAttributeStatementInfo> parseAttributeStatement(SAMLAssertion assertion)
        throws IdentityAssertionException {

        // find all Subjects that have the same nameId info
        ArrayList<SAMLAttributeStatementInfo> result = new ArrayList<SAMLAttributeStatementInfo>();

        // Next get SAML Attribute
        SAMLSubject samlSubject = getSubjectFromAssertion(assertion);
        // The subject of the first authentication statement is the reference identity every
        // attribute statement is matched against.
        SAMLNameIdentifier samlNameId = samlSubject.getNameIdentifier();
        for (Iterator stmtItr = assertion.getStatements();
        stmtItr.hasNext();) {
            Object o = stmtItr.next();
            if (!(o instanceof SAMLAttributeStatement)) {
                //  Ignore other types of Statements
                continue;
            }
            SAMLAttributeStatement attrStmt = (SAMLAttributeStatement) o;
            SAMLSubject subject =  attrStmt.getSubject();
            // An attribute statement with no subject or no name identifier fails the whole
            // assertion rather than being skipped.
            if (subject == null || subject.getNameIdentifier() == null) {
                handleBadAssertion(ProvidersLogger.getSAMLNotFoundIn("Subject","AttributeStatement"));
            }
            SAMLNameIdentifier nameId = subject.getNameIdentifier();
            // Name uses equals while qualifier and format use Objects.equals, so two nulls count
            // as a match. Example: reference ("alice", no qualifier, no format) against ("alice",
            // no qualifier, format F) is skipped because only one format is null.
            if (!nameId.getName().equals(samlNameId.getName()) ||
                !Objects.equals(nameId.getNameQualifier(), samlNameId.getNameQualifier()) ||
                !Objects.equals(nameId.getFormat(), samlNameId.getFormat())) {

               // this statement has a non-matching name id
               continue;
            }

            // matching name id - add attribute info
            SAMLAttributeStatementInfo stmtInfo = new SAMLAttributeStatementInfo();

            // get attributes
            for (Iterator attrIter = attrStmt.getAttributes(); attrIter.hasNext();) {

                // Both name and namespace of each attribute are copied into the info along with
                // its values.
                SAMLAttribute attr = (SAMLAttribute)attrIter.next();
                // get values
                Iterator valIter = attr.getValues();
                // A fresh list per attribute keeps values from different attributes from mixing.
                ArrayList<String> values = new ArrayList<String>();
                while(valIter.hasNext()) {
                    // values are passed on in their string form
                    values.add(valIter.next().toString());
                }
                // create info
                SAMLAttributeInfo attrInfo =
                    new SAMLAttributeInfo(attr.getName(),attr.getNamespace(),values);

                // add to statement info
                stmtInfo.addAttributeInfo(attrInfo);
            }
            // A matching statement is added even when it has no attributes, so the list size
            // equals the number of matching statements.
            result.add(stmtInfo);
        }
        // Empty, never null, when nothing matches; the attribute mapper still gets called with it.
        return result;
    }
    
    // debug method
    private void dumpAttributeInfo(SAMLAttributeInfo info) {
        // Debug-only helper; it returns at once when debug is off, so the attribute values are not
        // walked for nothing.
        if(!LOGGER.isDebugEnabled() || info == null) {
            return;
        }
        logDebug("   attribute name=" +  info.getAttributeName() +
            ", attribute namespace=" + info.getAttributeNamespace());
        Collection<String> attrVals = info.getAttributeValues();
        if(attrVals == null || attrVals.size() ==0) {
            logDebug("      no attribute values found in attribute");
        }
        else {
            for (String value : attrVals) {
                logDebug("      value=" + value);
            }
        }
    }
    
    /**
     * Prints what parseAttributeStatement produced, statement by statement, before it is handed to
     * the attribute mapper.
     */
    private void dumpAttributeStatements(Collection<SAMLAttributeStatementInfo> stmtInfos) {
        if(!LOGGER.isDebugEnabled()) {
            return;
        }
        // An empty result is reported once and no statement loop runs.
        if(stmtInfos == null || stmtInfos.size() ==0 ) {
            logDebug("No context or subject attribute were mapped");
            return;
        }
        // dump what we got
        for (SAMLAttributeStatementInfo stmtInfo: stmtInfos) {
            // A statement with no attributes gets its own line, so matching but empty statements
            // still show in the trace.
            Collection<SAMLAttributeInfo> attrs = stmtInfo.getAttributeInfo();
            if(attrs == null || attrs.size() ==0) {
                logDebug("no attributes found in attribute statement:" + stmtInfo.toString());
            }
            else {
                for (SAMLAttributeInfo info: attrs) {
                    dumpAttributeInfo(info);
                }
            }

        }
    }




    /**
     * Gets the userinfo from the Assertion.
     *
     * @throws IdentityAssertionException In case there is some problem in
     *         creating the user info
     */

    private SAMLNameMapperInfo getUserInfo(SAMLAssertion assertion,
        SAMLAssertingPartyConfig config)
        throws IdentityAssertionException {
        // Get the subject
        SAMLSubject samlSubject = getSubjectFromAssertion(assertion);
        // The caller's name identifier is taken from the first authentication statement;
        // getSubjectFromAssertion has already ensured it and its name are non-null.
        SAMLNameIdentifier samlNameId = samlSubject.getNameIdentifier();

        SAMLAttribute samlAttr = null;
        // Next get SAML Attribute, if groups processing is enabled
        if (config.isGroupsAttributeEnabled()) {
            // Both stay null unless the mapper supplies them, and null in either one fails below.
            String groupNSURI = null;
            String groupName = null;
            // The same cache lookup as in assertToken, so with a given config both calls ask the
            // cache for the same class name.
            String nameMapperClassName = config.getNameMapperClass();

            // Now we have the class name of the mapper, get an instance of it
            // from the name mapper cache.
            SAMLIdentityAssertionNameMapper mapper =
                (SAMLIdentityAssertionNameMapper)this.nameMapperCache.getNameMapper(nameMapperClassName,
                    nameMapperClass == null ? (nameMapperClass = classForName("weblogic.security.providers.saml.SAMLIdentityAssertionNameMapper")) : nameMapperClass);

            // With groups enabled, a missing mapper fails here before assertToken makes its own
            // lookup.
            if (mapper == null) {
                logDebug("Failed to create name mapper: " + nameMapperClassName);
                handleBadAssertion(ProvidersLogger.getSAMLCouldNotCreateMapper(
                        nameMapperClassName));
            }

            try {
                // The mapper decides which attribute name and namespace identify the groups
                // attribute.
                groupName = mapper.getGroupAttrName();
                groupNSURI = mapper.getGroupAttrNamespace();
            } catch(Throwable t) {
                // handleBadAssertion throws
                handleBadAssertion(ProvidersLogger.getSAMLMappingGroupError(
                    t.getMessage()));
            }
            // Both parts of the group attribute identity are required once groups processing is
            // enabled.
            if (groupName==null || groupNSURI==null) {
                // handleBadAssertion throws
                handleBadAssertion(ProvidersLogger.getSAMLMappingNoName());
            }

            // The exact strings are logged so mismatches against the assertion are easy to spot in
            // a trace.
            logDebug("Looking for AttributeName '" + groupName+"'");
            logDebug("Looking for AttributeNamespace '" + groupNSURI +"'");

            // Look for the groups attribute in the attribute statements
            // whose subject matches the authentication subject.
            for (Iterator stmtItr = assertion.getStatements();
                stmtItr.hasNext();) {
                // Only attribute statements are examined; authentication and other statement types
                // are skipped.
                Object o = stmtItr.next();
                if (!(o instanceof SAMLAttributeStatement)) {
                    //  Ignore other types of Statements
                    continue;
                }
                SAMLAttributeStatement attrS = (SAMLAttributeStatement)o;
                SAMLSubject subject =  attrS.getSubject();
                // Any attribute statement without a subject or name identifier aborts, even when
                // groups are the only reason for looking.
                if (subject == null || subject.getNameIdentifier() == null) {
                    handleBadAssertion(ProvidersLogger.getSAMLNotFoundIn("Subject","AttributeStatement"));
                }
                SAMLNameIdentifier nameId = subject.getNameIdentifier();
                // The same name, qualifier and format match as in parseAttributeStatement, so
                // groups come only from statements about the authenticated subject.
                if (nameId.getName().equals(samlNameId.getName()) &&
                    Objects.equals(nameId.getNameQualifier(), samlNameId.getNameQualifier()) &&
                    Objects.equals(nameId.getFormat(), samlNameId.getFormat())) {
                    for (Iterator attrItr = attrS.getAttributes();
                        attrItr.hasNext();) {
                        SAMLAttribute tmpAttr =
                            (SAMLAttribute)attrItr.next();
                        // Name and namespace must both match exactly. The break leaves only the
                        // attribute loop and the statement loop keeps going, so if two matching
                        // statements each carry the groups attribute, the later one wins.
                        if (tmpAttr.getName().equals(groupName)  &&
                            tmpAttr.getNamespace().equals(groupNSURI)) {
                            samlAttr = tmpAttr;
                            logDebug("Found attribute statement with matching groups attribute");
                            break;
                        }
                    }
                }

            } // for each statement
            // A missing groups attribute is not an error; the mapper simply receives no group
            // data.
            if (samlAttr == null) {
                logDebug("ProcessGroups is true but did not find expected groups attribute statement");
            }

        } // isGroupsAttributeEnabled

        // At this point we either have the groups attribute or we don't
        SAMLNameMapperInfo info = new SAMLNameMapperInfo();
        // Name, format and qualifier are always copied, whether or not a groups attribute was
        // found.
        info.setName(samlNameId.getName());
        info.setNameFormat(samlNameId.getFormat());
        info.setNameQualifier(samlNameId.getNameQualifier());

        // Group fields are filled only from a found attribute; otherwise the else branch sets all
        // three to null explicitly.
        if (samlAttr != null) {
            // Set the group info from the attribute
            ArrayList attribValues = new ArrayList();
            for (Iterator attribItr = samlAttr.getValues();
                    attribItr.hasNext();) {
                // Each value is cast to String, so the list holds only strings for the mapper.
                attribValues.add((String)(attribItr.next()));
            }
            info.setGroupAttrName(samlAttr.getName());
            info.setGroupAttrNamespace(samlAttr.getNamespace());
            info.setGroups(attribValues);
        }
        else {
            // no groups attribute found
            info.setGroupAttrName(null);
            // Null, not empty, tells the mapper that no groups attribute was present.
            info.setGroupAttrNamespace(null);
            info.setGroups(null);
        }
        return info;
    }



    /**
     * Method to get an X509 certificate from a ContextHandler based on a
     * supplied context element identifier.
     *
     * @param handler ContextHandler from which to get the context element
     * @param ctxEltId the identifier used to extract the context element
     *        from the handler
     * @return X509Certificate from specified ContextHandler, or null if no
     *          context element found for given identifier
     * @throws IdentityAssertionException if context element cannot be
     *          extracted or a certificate cannot be obtained
     */
    private X509Certificate getEndCertFromHandler(LoggerSpi logger,
        ContextHandler handler, String ctxEltId)
        throws IdentityAssertionException {
        // A null handler yields null, which callers treat the same as an absent certificate.
        if (handler == null) {
            return null;
        }
        // A missing element id is a caller bug and fails at once, unlike a missing element value.
        if (ctxEltId == null) {
            String tmpStr = "getEndCertFromHandler not passed ContextElement String";
            logDebug(tmpStr);
            throw new IdentityAssertionException(ProvidersLogger.getNullParameterSuppliedToMethod(
                "contextElement","SAMLAssert.getEndCertFromHandler()"));
        }

        // The context element is either a certificate chain or a single certificate
        Object val = handler.getValue(ctxEltId);
        // An absent context element is not an error here; the trusted-sender check decides what
        // absence means.
        if (val == null) {
            String tmpStr = ctxEltId + " contextElement not found in ContextHandler";
            logDebug(tmpStr);
            return null;
        }

        // Only a single certificate or a certificate array is accepted; any other type fails the
        // assertion.
        if (!(val instanceof X509Certificate[]) && !(val instanceof X509Certificate)) {
            String tmpStr = "Invalid ContextHandler value for " + ctxEltId;
            logDebug(tmpStr);
            LoggableMessageSpi msg = ProvidersLogger.logSAMLProviderUnexpectedContextElementTypeLoggable(ctxEltId ,"X509Certificate[] or X509Certificate");
            throw new IdentityAssertionException(msg.getFormattedMessageBody());
        }
        if ( val instanceof X509Certificate[]) {
            X509Certificate[] chain = (X509Certificate [])val;
            // The instanceof check above already rules out null here, so in practice only an empty
            // array reaches this error.
            if (chain == null || chain.length == 0) {
                String tmpStr = "Invalid X509Certificate chain in ContextHandler";
                logDebug(tmpStr);
                LoggableMessageSpi msg = ProvidersLogger.logSAMLProviderNullOrEmptyCertificateChainLoggable();
                throw new IdentityAssertionException(msg.getFormattedMessageBody());
            }
            // The first element of a chain is taken as the end certificate; the rest of the chain
            // is ignored.
            return chain[0];
        } else {
            // A lone certificate is returned as it is.
            return (X509Certificate)val;
        }
    }


    /**
     * Gets the subject from the Assertion
     * Subject is <AuthenticationStatement><Subject>
     *
     * @throws IdentityAssertionException In case there is some problem in
     *         getting the subject from the assertion
     * @return SAMLSubject - the subject
     */

    private SAMLSubject getSubjectFromAssertion(SAMLAssertion assertion)
        throws IdentityAssertionException {

        // Use the subject of the first authentication statement
        SAMLSubject subject = null;
        // Statement order matters: only the first authentication statement supplies the subject,
        // even if there are several.
        Iterator stmtItr = assertion.getStatements();
        while (stmtItr.hasNext()) {
            Object o = stmtItr.next();
            if (o instanceof SAMLAuthenticationStatement) {
                SAMLAuthenticationStatement astmt = 
                    (SAMLAuthenticationStatement)o;
                subject = astmt.getSubject();
                // The loop stops at the first authentication statement found.
                break;
            }
        }
        // An assertion with no authentication statement cannot identify a user and is rejected.
        if (subject == null) {
            handleBadAssertion(ProvidersLogger.getSAMLNotFoundIn("subject","assertion"));
        }
        // The subject must carry a name identifier, because all later matching compares against
        // it.
        SAMLNameIdentifier nameId = subject.getNameIdentifier();
        if (nameId == null) {
            handleBadAssertion(ProvidersLogger.getSAMLNotFoundIn("name id","subject"));
        }
        String userName = nameId.getName();
        // The name string is required too; the qualifier and format may be null.
        if (userName == null) {
            handleBadAssertion(ProvidersLogger.getSAMLNotFoundIn("name","name id"));
        }
        logDebug("Found subject for name: '" + userName + "'");
        // The subject is returned rather than the name, so callers get the qualifier and format as
        // well.
        return subject;
    }


    /**
     * Verifies the conditions in the Assertion.
     *
     * @throws IdentityAssertionException if conditions do not pass
     */

    private void verifyConditions(SAMLAssertion assertion,
        SAMLAssertingPartyConfig config)
        throws IdentityAssertionException {

        // Check the validity period of the assertion

        Date conditionNotBefore = assertion.getNotBefore();
        // NotBefore and NotOnOrAfter are optional, and each one is checked only when present.
        logDebug("Assertion " + (conditionNotBefore != null ? "contains" : "does not contain")
            + " NotBefore condition");

        // Either bound may exist without the other.
        Date conditionNotOnOrAfter = assertion.getNotOnOrAfter();
        logDebug("Assertion " + (conditionNotOnOrAfter != null ? "contains" : "does not contain")
            + " NotOnOrAfter condition");

        // If either one is present, then check both
        if(conditionNotBefore != null || conditionNotOnOrAfter != null) {
            // One timestamp is taken for both checks so they judge the same instant.
            Date currentTime = new Date();
            if(conditionNotBefore != null) {
                // before() is strict, so a current time exactly equal to NotBefore is accepted.
                if ( currentTime.before( conditionNotBefore ) ) {
                    handleBadAssertion( ProvidersLogger.getSAMLAssertionInvalidBefore( conditionNotBefore.toString() ) );
                }
                logDebug("NotBefore condition satisfied");
            }
            if(conditionNotOnOrAfter != null) {

                // compareTo >= 0 makes the upper bound exclusive. Example: with NotOnOrAfter
                // 12:00:00.000, a check at 11:59:59.999 passes and one at 12:00:00.000 fails.
                if ( currentTime.compareTo( conditionNotOnOrAfter ) >= 0 ) {
                    handleBadAssertion( ProvidersLogger.getSAMLAssertionInvalidOnOrAfter( conditionNotOnOrAfter.toString() ) );
                }
                logDebug("NotOnOrAfter condition satisfied");
            }
        }

        // Remembers whether any audience restriction was seen, for the partner-audience rule after
        // the loop.
        boolean assertionHasAudience = false;
        // May be null; a null list matches no audience and is treated as having none configured.
        String[] partnerAudiences = config.getAudienceURIs();

        Iterator it = assertion.getConditions();
        while(it.hasNext()) {
            // Every condition must be DoNotCache or AudienceRestriction; any other condition type
            // falls through to the unrecognized-condition failure at the bottom of the loop.
            SAMLCondition condition = (SAMLCondition) it.next();
            // DoNotCache is accepted but has no effect here.
            if(condition instanceof SAMLDoNotCacheCondition) {
                logDebug("Assertion has DoNotCache condition");
                continue;
            }
            else if(condition instanceof SAMLAudienceRestrictionCondition) {
                // Several AudienceRestriction conditions are each checked on their own, so every
                // one must match.
                logDebug("Assertion has AudienceRestrictionCondition");
                assertionHasAudience = true;
                // Reset for each condition, so one condition's match cannot satisfy another.
                boolean audienceValid = false;
                SAMLAudienceRestrictionCondition audiences = (SAMLAudienceRestrictionCondition) condition;
                Iterator assertionAudiences = audiences.getAudiences();
                // The first asserted audience that equals any partner audience is enough for this
                // condition.
                while (assertionAudiences.hasNext()) {
                    String assertionAudience = (String) assertionAudiences.next();
                    /* loop thru partnerAudiences looking for a match */
                    for(int i=0; partnerAudiences!=null && i<partnerAudiences.length; i++) {
                        // Exact, case-sensitive string comparison.
                        if (assertionAudience.equals(partnerAudiences[i])) {
                            logDebug("Found matching audience '" + assertionAudience + "'");
                            audienceValid = true;
                            break;
                        }
                    }
                    if(audienceValid) {
                        break;
                    }
                }
                // Example: partner audiences {A, B} and condition audiences {C, B} match on B and
                // pass; condition audiences {C} alone fail, and so does any condition when the
                // partner list is null.
                if(!audienceValid) {
                    // handleBadAssertion throws
                    handleBadAssertion( ProvidersLogger.getSAMLNoMatchingAudience());
                }
                logDebug("AudienceRestriction condition satisfied (matching audience)");
                // Skips the unrecognized-condition failure below for a condition that has been
                // satisfied.
                continue;
            }
            // handleBadAssertion throws
            handleBadAssertion(ProvidersLogger.getSAMLUnrecognizedAssertionCondition());
        }

        // An assertion with no audience restriction passes only when the partner configures no
        // audiences.
        if (!assertionHasAudience) {
            // A null or empty partner list means no audience is required.
            if(partnerAudiences != null && partnerAudiences.length > 0) {
                handleBadAssertion( ProvidersLogger.getSAMLNoMatchingAudience());
            }
            logDebug("AudienceRestriction condition satisfied (no audiences required or found in assertion)");
        }
    }



    /**
     * Finds the SAML asserting party information by looking up using the
     * assertion (and related) attributes
     *
     * @throws IdentityAssertionException In case there is some problem in
     *         finding the asserting party
     * @return the SAMLAssertingPartyConfig
     */

    private SAMLAssertingPartyConfig getAssertingParty(SAMLAssertion assertion,
        ContextHandler handler)
        throws IdentityAssertionException {

        // Filled by exactly one of the two lookup paths; a null result fails in either path.
        SAMLAssertingPartyConfig partner = null;

        // First try and get partner ID for a more efficient lookup
        String partnerId = (String) handler.getValue(
            "com.bea.contextelement.saml.PartnerId");
        // An id made only of whitespace counts as absent and sends the lookup down the issuer
        // path, while a non-blank id is passed on untrimmed.
        if (partnerId != null && partnerId.trim().length()>0) {
            logDebug("Looking up asserting party using partnerId '" + partnerId + "'");
            // An explicit partner id is authoritative, and an unknown id fails without trying the
            // issuer lookup.
            partner = configManager.findAssertingParty(partnerId);
            // handleBadAssertion throws
            if (partner == null) {
                // The id is put in the message to identify which partner was missing.
                handleBadAssertion(ProvidersLogger.getSAMLCouldNotGetPartner(partnerId));
            }
            logDebug("Found asserting party");
        }
        else {

            // Look up by <type, issuer, target>, where
            // type is the confirmation method name

            String target = (String)handler.getValue(
                "com.bea.contextelement.saml.TargetResource");

            // The issuer path needs a target resource from the context; without one the partner
            // cannot be narrowed down.
            if (target == null || target.length()==0) {
                handleBadAssertion(ProvidersLogger.getSAMLNoTargetInContextHandler());
            }

            logDebug("Target for assertion is: '" + target + "'");

            // get the issuer
            String issuerName = assertion.getIssuer();
            // A null issuer is passed to the lookup as null; only a non-null issuer is trimmed.
            if (issuerName != null) {
                // normalize issuer for search
                issuerName = issuerName.trim();
            }
            logDebug("Assertion issuer is: '" + issuerName +"'");

            // get the confirmationMethod
            String confMethod = SAMLUtil.getConfirmationMethod(LOGGER, assertion);
            // The confirmation method is part of the lookup key, so an assertion without one
            // cannot be matched to a partner.
            if ( confMethod == null) {
                handleBadAssertion(ProvidersLogger.getSAMLNotFoundIn(
                    "confirmation method","assertion"));
            }

            logDebug("Assertion subject confirmation method is: '" + confMethod + "'");

            // Converts the method URN into the name the config manager uses as a key; null means
            // the URN is not a known confirmation method.
            String conf = SAMLProfile.mapConfMethodURNToConfMethodName(confMethod);
            if (conf == null) {
                handleBadAssertion(ProvidersLogger.getSAMLCouldNotMapConfirmMethod(
                    confMethod));
            }
            // The partner is found by confirmation method name, issuer and target together.
            partner = configManager.findAssertingPartyByRequestParams(conf, issuerName, target);
            if (partner == null) {
                handleBadAssertion(ProvidersLogger.getSAMLCouldNotGetAssertParty());
            }
            // A partner found this way is still checked against the assertion by
            // verifyConfirmationMethod and verifyIssuer later.
            logDebug("Found asserting party '" + partner.getPartnerId() + "'");
        }
        return partner;
    }


    /**
     *  Method to trigger verification of the assertion signature.
     *
     *  If passed-in certificate is not null then it is used to verify the
     *  signature.  If the cert is null, then it is acquired from the
     *  signature.
     *
     * @param assertion the assertion to be verified
     * @param cert X509Certificate to be used, or null if cert should be read
     *        from signature
     */
    private void verifySignature(SAMLAssertion assertion,
        X509Certificate cert)
        throws IdentityAssertionException {

        // With a certificate the signature is verified against it; with null the library uses the
        // key from the signature's own KeyInfo. Only SAMLException is translated, and other
        // exceptions reach the caller unchanged.
        try {
            if (cert != null) {
                assertion.verify(cert);
            } else {
                assertion.verify();
            }
        } catch (SAMLException e) {
            // handleBadAssertion throws
            handleBadAssertion(ProvidersLogger.getSAMLCouldNotVerifySignature(
                e.getMessage()));
        }
        return;
    }

    /**
     * Compares the asserting party as received from the assertion
     * to the one defined in the config.
     * @param assertion the assertion to check
     * @throws IdentityAssertionException In case the issuer does not match
     *         Uses config.getIssuerURI() to compare
     */
    private void verifyIssuer(SAMLAssertion assertion, SAMLAssertingPartyConfig config)
        throws IdentityAssertionException {

        // The issuer is required here even though the lookup by partner id never looked at it.
        String assertionIssuer = assertion.getIssuer();
        if (assertionIssuer == null) {
            handleBadAssertion(ProvidersLogger.getSAMLNotFoundIn("issuer","assertion"));
        }
        // Only the assertion side is trimmed; the configured issuer is compared exactly as stored.
        assertionIssuer = assertionIssuer.trim();
        logDebug("Assertion issuer is '" + assertionIssuer + "'");

        // A partner without a configured issuer URI cannot pass this check.
        String partnerIssuer = config.getIssuerURI();
        if (partnerIssuer == null){
            handleBadAssertion(ProvidersLogger.getSAMLNoAssertPartyIssuerConfig());
        }
        // Case-sensitive exact match between the configured URI and the trimmed asserted issuer.
        if (!partnerIssuer.equals(assertionIssuer)) {
            handleBadAssertion(ProvidersLogger.getSAMLAssertPartyNotMatch());
        }
        return;
    }


    /**
     * Compare the passed config against the method in the assertion
     * and the config.
     * @param assertion the assertion to check
     * @throws IdentityAssertionException In case the confirmation method
     *         does not match
     */
    private void verifyConfirmationMethod(SAMLAssertion assertion,
        SAMLAssertingPartyConfig config)
        throws IdentityAssertionException {

        // Taken again from the assertion rather than reused from the partner lookup, because
        // lookup by partner id never reads it.
        String confMethod = SAMLUtil.getConfirmationMethod(LOGGER, assertion);
        if ( confMethod == null) {
            handleBadAssertion(ProvidersLogger.getSAMLNotFoundIn("confirmation method","assertion"));
        }
        logDebug("Assertion subject confirmation method is: '" + confMethod + "'");

        // The partner's profile fixes one confirmation-method URN, and the asserted method must
        // equal it exactly.
        if (!config.getProfileConfMethodURN().equals(confMethod)) {
            handleBadAssertion(ProvidersLogger.getSAMLConfirmMethodNotMatch());
        }
        // all done
        return;
    }


    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
     * the original as its cause, so the lazy initialisation in the mapper lookups needs no try
     * block.
     */
    static Class classForName(String name) throws NoClassDefFoundError {
        try {
            return Class.forName(name);
        } catch(ClassNotFoundException ex) {
            NoClassDefFoundError ncdfe = new NoClassDefFoundError(ex.getMessage());
            try {
                ncdfe.initCause(ex);
            }
            catch (java.lang.NoSuchMethodError ignore) {}
            throw ncdfe;
        }
    }
    /**
     * Class object passed to the name-mapper cache, loaded on the first lookup and shared by all
     * instances; the lazy initialisation is unsynchronized, but Class.forName gives back the same
     * Class for the same loader, so a second load stores the same object.
     */
    private static Class nameMapperClass;
}
