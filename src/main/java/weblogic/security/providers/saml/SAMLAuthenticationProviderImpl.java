/*
 * Supplies the authentication provider contract for SAML identity assertion. It returns no
 * password login module, principal validator or identity asserter object, and offers only an
 * assertion login-module configuration. initialize must run first, because it fetches the logger
 * that getAssertionModuleConfiguration stores in the options map and asks for its debug state. The
 * returned entry names SAMLIALoginModuleImpl with the SUFFICIENT flag, so the login framework
 * loads that class and hands it these options.
 */
package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;

import java.util.HashMap;

import javax.security.auth.login.AppConfigurationEntry;

import weblogic.management.security.ProviderMBean;
import weblogic.security.spi.AuthenticationProviderV2;
import weblogic.security.spi.IdentityAsserterV2;
import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.SecurityServices;

public class SAMLAuthenticationProviderImpl 
    implements  AuthenticationProviderV2
{
    /**
     * SUFFICIENT means that if this module succeeds, the login may succeed without the later
     * modules. No code in this class changes the flag.
     */
    private AppConfigurationEntry.LoginModuleControlFlag loginControlFlag = AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT;

    private final String IDENTITY_ASSERTION = "IdentityAssertion";
    private final String LOGGER_INSTANCE = "loggerspi";
    /**
     * This is null until initialize runs. Calling getAssertionModuleConfiguration before that
     * throws NullPointerException.
     */
    private LoggerSpi LOGGER = null;

    /*-----------------------------------------
    |  P U B L I C    M E T H O D     S E C T .
    +----------------------------------------*/
   	/* (non-Javadoc)
	 * @see weblogic.security.spi.AuthenticationProviderV2#initialize(weblogic.management.security.ProviderMBean, weblogic.security.spi.SecurityServices)
	 */
	public void initialize(ProviderMBean mbean, SecurityServices ss) {
        // The cast requires the extended services implementation, and any other SecurityServices
        // throws ClassCastException.
        ExtendedSecurityServices ess = (ExtendedSecurityServices)ss;
        LOGGER = ess.getLogger("SecuritySAMLAtn");
    	}

    	/**
     	 * This method is used to get the name of this provider.
     	 */
    	public String getDescription()
	{
        	return( "WebLogic SAML AuthenticationProvider." );
    	}

    	public void shutdown()
	{
    	}

    	public AppConfigurationEntry getLoginModuleConfiguration()
	{
        	// Null because this provider has no password login module, only the assertion module
        	// below.
        	return (null);
    	}

    	/**
     	 * Returns the identity assertion login module configuration.
     	 */
   	 public AppConfigurationEntry getAssertionModuleConfiguration()
    	{
        	HashMap optionsMap = new HashMap();
        	// The map is passed as the module's options. It holds the identity-assertion flag, the
        	// logger object under loggerspi, and debug only when the logger reports debug enabled.
        	optionsMap.put( IDENTITY_ASSERTION, "true" );
		optionsMap.put( LOGGER_INSTANCE, LOGGER );
		if (LOGGER.isDebugEnabled()) {
                      optionsMap.put("debug","true");
                }
 
        	return (new AppConfigurationEntry(
                                "weblogic.security.providers.saml.SAMLIALoginModuleImpl",
                                loginControlFlag, optionsMap ));
    	}

    	public PrincipalValidator getPrincipalValidator()
 	{
        	return( null );
    	}

    	public IdentityAsserterV2 getIdentityAsserter()
	{
        	return( null );
    	}
}
