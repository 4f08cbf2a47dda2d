/*
 * Starts the read-write SQL authentication provider. On the first call with extended security
 * services it sets up the security helper, its logger and a password validation service. It then
 * picks the SQL delegate and hands over to the read-only provider's initialize.
 */
package weblogic.security.providers.authentication;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.service.PasswordValidationService;

import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.utils.Utils;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.spi.SecurityServices;

public class DBMSSQLAuthenticationProviderImpl extends DBMSSQLReadOnlyAuthenticationProviderImpl
{
	/**
	 * Performs initialization tasks when the provider is first started by the server.
	 */
	public void initialize(ProviderMBean mBean, SecurityServices securityServices)
	{	    
        // Because LOGGER is set inside this block, the parent's identical block is skipped when
        // super.initialize runs.
        if ( LOGGER==null  && securityServices != null &&
                securityServices instanceof ExtendedSecurityServices) 
        {
            ExtendedSecurityServices services = (ExtendedSecurityServices) securityServices;			
			securityHelper = AuthenticationSecurityHelper.getInstance(mBean);
			securityHelper.setExtendedSecurityServices(services);
			LOGGER = securityHelper.getATNServiceLogger();
			
        	// get the password validation service
        	try {
    			PasswordValidationService serivce = Utils.getPasswordValidationService(securityServices);
    			securityHelper.registerPasswordValidationService(serivce);
        	
        	} catch (ServiceInitializationException e) {
	    		String errorMessage = "Password validation service initialization failed: " + e.getMessage();
	    		logDebug(errorMessage);
				// A missing password validation service stops start-up here instead of letting the
				// provider run without it.
				throw new ProviderInitializationException(errorMessage);	        	
        	}
        }

		// This must come before super.initialize: the parent only picks the read-only delegate
		// (selector 2) while delegate is still null, so setting it here keeps the SQL delegate.
		if (delegate == null)
		{
			// 3 selects the SQL delegate
			delegate = DBMSAuthenticatorDelegateImpl.getInstance(mBean, 3);
			logDebug("SQL delegate instance");
		}
		
	    super.initialize(mBean, securityServices);        

		logDebug("Initialize DBMSSQLAuthentication provider succeeded");
	}
}
