package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.legacy.ExtendedSecurityServices;

import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.AppConfigurationEntry;

import weblogic.management.security.ProviderMBean;
import weblogic.security.spi.AuthenticationProvider;
import weblogic.security.spi.IdentityAsserter;
import weblogic.security.spi.IdentityAssertionException;
import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.SecurityServices;

/**
 * Identity assertion provider that maps an X.509 certificate token to a user
 * name by looking it up in an LDAP repository.
 */
public class LDAPX509IdentityAsserterProviderImpl implements
		AuthenticationProvider, IdentityAsserter {

	private LoggerSpi log;
	private String[] activeTypes;
	private LDAPIdnAstnDelegate delegate;
	private AuthenticationSecurityHelper securityHelper;

	// //////////////////////////////////////////////////////////
	// ServiceProvider methods
	// //////////////////////////////////////////////////////////

	public void initialize(ProviderMBean mbean, SecurityServices ss) {
		// The mbean must be an LDAPX509IdentityAsserterMBean and ss an ExtendedSecurityServices,
		// or these casts throw ClassCastException.
		LDAPX509IdentityAsserterMBean myMBean = (LDAPX509IdentityAsserterMBean) mbean;
		ExtendedSecurityServices extendedSecurityServices = (ExtendedSecurityServices) ss;
		securityHelper = AuthenticationSecurityHelper.getInstance(myMBean);
		securityHelper.setExtendedSecurityServices(extendedSecurityServices);
		// The logger comes from the helper, so initialize must run before shutdown or
		// assertIdentity can use it.
		log = securityHelper.getIAServiceLogger();

		if (log.isDebugEnabled()) {
			log.debug(getClass().getName()
					+ " initialize method called");
		}
		activeTypes = myMBean.getActiveTypes();

		if (log.isDebugEnabled()) {
			// This loop runs only with debug enabled. A null active-types array fails here only in
			// that case.
			for (int i = 0; i < activeTypes.length; i++) {
				log.debug("Active type # " + i + " " + activeTypes[i]);
			}
		}

		delegate = new LDAPIdnAstnDelegate(myMBean);

		if (log.isDebugEnabled()) {
			log.debug("Initialized WebLogic LDAP X509 Identity Asserter"
					+ ", active types = " + activeTypes);
		}
	}

	public String getDescription() {
		return "WebLogic LDAP X509 Identity Asserter provider, version 1.0";
	}

	/**
	 * Closes the delegate only if initialize created one, then releases the helper and clears the
	 * reference.
	 */
	public void shutdown() {
		if (log.isDebugEnabled()) {
			log.debug("Shutting down Default Authentication - noop");
		}
		if (delegate != null) {
			delegate.close();
		}
		securityHelper.releaseMe();
		securityHelper = null;
	}

	// /////////////////////////////////////////////////////////
	// AuthenticationProvider
	// /////////////////////////////////////////////////////////

	public AppConfigurationEntry getLoginModuleConfiguration() {
		// This provider only asserts identity. It supplies no login module, assertion module or
		// principal validator.
		return null;
	}

	public AppConfigurationEntry getAssertionModuleConfiguration() {
		return null;
	}

	public PrincipalValidator getPrincipalValidator() {
		return null;
	}

	public IdentityAsserter getIdentityAsserter() {
		return this;
	}

	// ///////////////////////////////////////////////
	// IdentityAsserter
	// ///////////////////////////////////////////////

	/**
	 * Asserts the identity of the user when represented by the object passed
	 * in. Uses LDAP repository to lookup user name by extracting embedded
	 * certificate from passed in X509 object.
	 * 
	 * @param tokenType -
	 *            type system recognizes. Currently only "X.509" type is
	 *            supported.
	 * @param token -
	 *            X509 certificate chain
	 * @return CallbackHandler - name to which this identity was mapped
	 * @exception IdentityAssertionException -
	 *                Identity could not be asserted
	 */

	public CallbackHandler assertIdentity(String tokenType, Object token)
			throws IdentityAssertionException {
		
		// The null checks must come before equalsIgnoreCase, which would otherwise throw
		// NullPointerException on a null type.
		if(tokenType == null){
			throw new IdentityAssertionException(SecurityLogger.getLDAPX509IATokenTypeCanNotBeNull());
		}
		if(token == null){
			throw new IdentityAssertionException(SecurityLogger.getLDAPX509IATokenCanNotBeNull());
		}
		// The comparison ignores case, so "x.509" is accepted as well as "X.509".
		if( !tokenType.equalsIgnoreCase( "X.509" ) ) {
			throw new IdentityAssertionException(SecurityLogger.getLDAPX509IATokenTypeInCorrect(tokenType));
		}
			
		// The LDAP lookup is done by the delegate, which exists only after initialize has run.
		String userName = this.delegate.assertIdentity(token);
		
		return new LDAPX509IdentityAsserterCallbackHandler(userName);
	}

}
