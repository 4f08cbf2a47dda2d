/*
 * Asserts identities from SPNEGO negotiate tokens and supplies the servlet filter that collects
 * them. initialize must run first: it stores the security services, gets a helper and logger for
 * the MBean, logs Kerberos-related system properties when debugging, and caches the MBean's active
 * token types for later checks. assertChallengeIdentity validates the type and token and returns a
 * context that is complete only when the token yields a user name; both assertIdentity forms
 * require that completion. getServletAuthenticationFilters compares active against supported
 * types, logs a warning when any supported type is inactive, and returns one filter bound to the
 * realm's negotiate service.
 */
package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.internal.utils.negotiate.NegotiateTokenException;
import com.bea.common.security.internal.utils.negotiate.SPNEGONegotiateToken;
import com.bea.common.security.jdkutils.ServletAccess;
import com.bea.common.security.jdkutils.ServletInfoSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.service.NegotiateIdentityAsserterService;

import java.io.File;
import java.io.Serializable;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;
import javax.servlet.Filter;

import weblogic.management.security.ProviderMBean;
import weblogic.security.service.ContextHandler;
import weblogic.security.spi.AuthenticationProviderV2;
import weblogic.security.spi.ChallengeIdentityAsserterV2;
import weblogic.security.spi.IdentityAsserterV2;
import weblogic.security.spi.IdentityAssertionException;
import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.ProviderChallengeContext;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.ServletAuthenticationFilter;

/**
 * Negotiate (SPNEGO) identity asserter which asserts the user name carried
 * in a SPNEGO token and supplies the servlet authentication filter.
 *
 **/
public class NegotiateIdentityAsserterProviderImpl 
extends Object 
implements AuthenticationProviderV2,ChallengeIdentityAsserterV2, ServletAuthenticationFilter {

	private LoggerSpi log = null;
	/**
	 * Snapshot taken in initialize; later changes to the MBean's active types are not seen by this
	 * instance.
	 */
	private String[] activeTypes;
  	private ExtendedSecurityServices services;
  	private NegotiateIdentityAsserterMBean identMBean;
  	private AuthenticationSecurityHelper securityHelper;
	
	public void initialize(ProviderMBean mbean, SecurityServices securityServices) {
		services = (ExtendedSecurityServices) securityServices;
		// The helper is obtained for this MBean and released again in shutdown.
		securityHelper = AuthenticationSecurityHelper.getInstance(mbean);		
		securityHelper.setExtendedSecurityServices(services);	
		
		// The logger must be set before debugCheckKerberosSettings, which writes to it.
		log = securityHelper.getIAServiceLogger();		
		
		debugCheckKerberosSettings();
		
		identMBean = (NegotiateIdentityAsserterMBean)mbean;
		activeTypes = identMBean.getActiveTypes();
		if(log.isDebugEnabled()) {
			log.debug("Initialized Negotiate Identity Asserter, active types = " + activeTypes);
		}
	}
	
	
	/**
	 * Fixed text, independent of the MBean's Description attribute.
	 */
	public String getDescription() {
		return "WebLogic Negotiate Identity Asserter provider, version 1.0";
	}

  
	public void shutdown() {
		if(log.isDebugEnabled()) {
			log.debug("Shutting down Negotiate Identity Assertion - noop");
		}
		// Releases the helper obtained in initialize and drops the reference.
		securityHelper.releaseMe();
		securityHelper = null;
	}

	/**
	 * This provider supplies no JAAS login module, assertion module or principal validator.
	 */
	public AppConfigurationEntry getLoginModuleConfiguration() 
	{
		return null;
	}

	public AppConfigurationEntry getAssertionModuleConfiguration() 
	{
		return null;
	}

	public PrincipalValidator getPrincipalValidator() 
	{
		return null;
	}

	/**
	 * The provider itself serves as the identity asserter.
	 */
	public IdentityAsserterV2 getIdentityAsserter() {
		return this;
	}

	public CallbackHandler assertIdentity(String type, Object token) throws IdentityAssertionException {
		// Only a token that yields a user name completes here. A token that still needs more
		// negotiation produces a context without a handler and is rejected with an exception.
		ProviderChallengeContext ctx = assertChallengeIdentity(type, token, null);
		if (ctx != null && ctx.hasChallengeIdentityCompleted()) { 
			return ctx.getCallbackHandler();
		} else {
			throw new IdentityAssertionException(SecurityLogger.getChallengeNotCompleted());
		}
	}
	
	/**
	 * Gives the same result as the two-argument form; a null context handler is passed to
	 * assertChallengeIdentity.
	 */
	public CallbackHandler assertIdentity(String type, Object token, ContextHandler ctxHndlr) throws IdentityAssertionException {
		ProviderChallengeContext ctx = assertChallengeIdentity(type, token, null);
		if (ctx != null && ctx.hasChallengeIdentityCompleted()) { 
			return ctx.getCallbackHandler();
		} else {
			throw new IdentityAssertionException(SecurityLogger.getChallengeNotCompleted());
		}
	}
	
	
	/**
	 * Returns an empty string as the challenge token for every type.
	 */
	public Object getChallengeToken(String type, ContextHandler ctxHndlr) {
		return "";
	}

	public ProviderChallengeContext assertChallengeIdentity(String type, Object token, ContextHandler ctxHndlr)
  		throws IdentityAssertionException {

		ProviderChallengeContext ctx = null;
    
    
    	if(type == null) {
      		throw new IdentityAssertionException(SecurityLogger.getIATypeCanNotBeNull());
    	}  
      
    	if(token == null) {
      		throw new IdentityAssertionException(SecurityLogger.getIATokenCanNotBeNull());
    	}  
      
    	boolean validType = false;
    	// Matching ignores case, so authorization.negotiate matches the default
    	// Authorization.Negotiate. A null activeTypes leaves validType false, so every type is
    	// rejected.
    	for (int i = 0; ((activeTypes != null) && (i < activeTypes.length)); i++) {

      		if(type.equalsIgnoreCase(activeTypes[i])) {
        		validType = true;
        		break;
      		}
    	}
    
    	if(!validType) {
      		throw new IdentityAssertionException(SecurityLogger.getIATypeNotConfigured(type));
    	}
  
    	// The token must already be a parsed SPNEGONegotiateToken; any other object, such as raw
    	// header text, is rejected.
    	if(!(token instanceof SPNEGONegotiateToken)) {
      		throw new IdentityAssertionException(SecurityLogger.getUnexpectedTokenFormatError());
   		}
    
    
    	String userName = null;
    	SPNEGONegotiateToken spnegoToken = (SPNEGONegotiateToken)token;
    	try {
      		userName = spnegoToken.getUsername();
    	} catch(NegotiateTokenException nte) {
      		if(log.isDebugEnabled()) {
        		log.debug("Exception " + nte, nte);
      		}
    		// The token failure is reported only by its text; the full exception is logged when
    		// debug is on.
    		throw new IdentityAssertionException(nte.toString());
    	}

    
    	// A null user name is an error only when the token asks for no further negotiation;
    	// otherwise it falls through to an incomplete context.
    	if(userName == null) {
      		if(!spnegoToken.getRequiresMore()) {
        		if(log.isDebugEnabled()) {
          			log.debug("No username returned and no negotiation continuation was indicated");
        		}
        		throw new IdentityAssertionException(SecurityLogger.getNoIdentityOrContinuation());
      		}
    	}
  		CallbackHandler callbackHandler = null;
    
  		if(userName != null) {
      		if(log.isDebugEnabled()) {
        		log.debug("Username was found, setting up callbackhandler");
      		}
    		callbackHandler = new NegotiateIdentityAsserterCallbackHandler(userName);
    	}
		else {
  			if(log.isDebugEnabled()) {
  				log.debug("Continued negotiation is required, not setting up callbackhandler");
  			}
  		}
  		// The context is complete exactly when callbackHandler is non-null, which is how
  		// assertIdentity tells a finished assertion from a pending one.
  		ctx = new ProviderChallengeContextImpl(callbackHandler);
  		return ctx;    
	}
		
	/**
	 * Does nothing; the given context is left unchanged.
	 */
	public void continueChallengeIdentity(ProviderChallengeContext context, String type, Object token, 
										  ContextHandler ctxHndlr)
  		throws IdentityAssertionException {
	}

	public Filter[] getServletAuthenticationFilters() {
    Filter[] theFilters = new Filter[1];
    String[] supportedTypes = identMBean.getSupportedTypes();
    // matchedList[j] records whether supportedTypes[j] appears among the active types.
    boolean[] matchedList = new boolean[supportedTypes.length];

    // If ACTIVE TYPES doesn't contain all supported types, notify user
    for(int x=0; x < supportedTypes.length; x++) {
      matchedList[x] = false;
    }
    String activeType = null;
    for(int i=0; ((activeTypes != null) && (i < activeTypes.length)); i++) {
      activeType = activeTypes[i];
      if(log.isDebugEnabled()) {
        log.debug("Active type # " + i + " " + activeTypes[i]);
      }
      // Null and empty active types are skipped, and matching here is case-sensitive, unlike the
      // check in assertChallengeIdentity. For example, with active types {Authorization.Negotiate}
      // and the two default supported types, the WWW-Authenticate.Negotiate slot stays false, so
      // allMatched becomes false.
      if((activeType != null) && (activeType.length() >= 1)) {
        for(int j=0; j < supportedTypes.length; j++) {
          if(activeType.equals(supportedTypes[j])) {
            matchedList[j] = true;
            break;
          }
        }
      }
    }
    boolean allMatched = true;
    for(int y=0; y < supportedTypes.length; y++) {
      if(matchedList[y] == false) {
        allMatched = false;
        break;
      }
    }
    // A mismatch only logs a warning; the filter is still created and returned.
    if(!allMatched) {
      if(log.isDebugEnabled()) {
        log.debug("Required active types not present, negotiate filter will not be able to assert identities");
      }
      SecurityLogger.logInsufficientActiveTypesForNegotiation(log);
    }

		// Initialize filter
    if(log.isDebugEnabled()) {
      log.debug("Initializing Negotiate filter");
    }

    // The negotiate service is looked up by realm name, so the MBean must belong to a realm when
    // filters are requested.
    ServletInfoSpi servletInfo = ServletAccess.getInstance().getServletInfo(identMBean.getRealm().getName());
    NegotiateIdentityAsserterService identityAsserterService =
                (NegotiateIdentityAsserterService) servletInfo.getNegotiateFilterService();
    NegotiateIdentityAsserterServletAuthenticationFilter negotiateFilter =
                new NegotiateIdentityAsserterServletAuthenticationFilter(identityAsserterService);
    // The form-based setting is pushed into the shared service each time filters are requested.
    identityAsserterService.setFormBasedAuthEnabled(identMBean.isFormBasedNegotiationEnabled());

    // Exactly one filter is returned.
    theFilters[0] = negotiateFilter;
		return theFilters;
	}
	
	
	/**
	 * Serializable context whose completion state is simply whether it holds a callback handler.
	 */
	private class ProviderChallengeContextImpl implements ProviderChallengeContext, Serializable {
		private CallbackHandler handler;
		
		public ProviderChallengeContextImpl(CallbackHandler handler) {
			setCallbackHandler(handler);
		}
		
		public boolean hasChallengeIdentityCompleted() {
			if (handler != null) {
				return true;
			}
			return false;
		}
		
		public CallbackHandler getCallbackHandler() {
			return handler;
		}
		
		protected void setCallbackHandler(CallbackHandler handler) {
			this.handler = handler;
		}
		
		/**
		 * Carries no challenge token.
		 */
		public Object getChallengeToken() {
			return null;
		}
  	}

	/**
	 * Diagnostics only: nothing is checked unless debug logging is enabled, and findings are
	 * logged, never thrown.
	 */
	private void debugCheckKerberosSettings() {
		if (!log.isDebugEnabled()) {
			return;
		}
		// Check some Kerberos sysprops
		
		// Debug realm
		checkSystemProperty("java.security.krb5.realm", false);
		
		// Check KDC
		checkSystemProperty("java.security.krb5.kdc", false);
		
		// Check login.conf file
		checkSystemProperty("java.security.auth.login.config", true);
		
		// Check useSubjectCredsOnly
		try {
			// A SecurityException while reading this property is ignored, so initialize carries
			// on.
			String value = System.getProperty("javax.security.auth.useSubjectCredsOnly");
			// A missing property and one set to true (Boolean.getBoolean compares ignoring case)
			// are both flagged; any other value, such as false, is logged as it stands.
			if (value == null) {
				log.debug("javax.security.auth.useSubjectCredsOnly is not specified, this could cause problems using Kerberos for negotiation");
			} else if (Boolean.getBoolean("javax.security.auth.useSubjectCredsOnly")) {
				log.debug("javax.security.auth.useSubjectCredsOnly is set to true, this could cause problems using Kerberos for negotiation");
			} else {
				log.debug("Value of property: javax.security.auth.useSubjectCredsOnly is: " + value);
			}
		} catch (SecurityException se) {}
	}
	
	/**
	 * Logs whether the property is set and its value; when isFile is true it also logs if the
	 * named path does not exist.
	 */
	private void checkSystemProperty(String propertyName, boolean isFile) {
		if (propertyName == null) {
			return;
		}
		
		try {
			// get property
			String value = System.getProperty(propertyName);
			
			if (value == null) {
				log.debug(propertyName + " was not defined, this could cause problems using Kerberos for negotiation");
			} else {
				log.debug("Value of property: " + propertyName + " is: " + value);
				if (isFile) {
					File checkFile = new File(value);
					if (!checkFile.exists()) {
						log.debug("File specified for property: " + propertyName + " : " + value + " : was not found");
					}
				}
			}
		} catch (Exception exc) {
			// Any failure, such as a SecurityException from reading the property, is logged rather
			// than propagated.
			log.debug("Exception checking property: " + propertyName, exc);
		}
	}
}
