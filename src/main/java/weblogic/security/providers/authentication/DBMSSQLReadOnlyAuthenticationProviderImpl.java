/*
 * Starts the read-only SQL authentication provider. It sets up the security helper and logger if
 * no logger exists yet. It chooses the read-only SQL delegate unless one is already set, then runs
 * the general DBMS provider initialization.
 */
package weblogic.security.providers.authentication;

import com.bea.common.security.legacy.ExtendedSecurityServices;

import weblogic.management.security.ProviderMBean;
import weblogic.security.spi.SecurityServices;

public class DBMSSQLReadOnlyAuthenticationProviderImpl extends DBMSAuthenticationProviderImpl {
    
	/**
	 * Performs initialization tasks when the provider is first started by the server
	 */
	public void initialize(ProviderMBean mBean, SecurityServices securityServices)
	{	    
        if ( LOGGER==null  && securityServices != null &&
                securityServices instanceof ExtendedSecurityServices) 
        {
            ExtendedSecurityServices services = (ExtendedSecurityServices) securityServices;			
			securityHelper = AuthenticationSecurityHelper.getInstance(mBean);
			securityHelper.setExtendedSecurityServices(services);
			LOGGER = securityHelper.getATNServiceLogger();
        }

		logDebug("Initialize DBMSSQLReadOnlyAuthentication Provider");
		
		// Skipped when a subclass has already set delegate, as DBMSSQLAuthenticationProviderImpl
		// does with selector 3, so the subclass's choice is kept.
		if (delegate == null)
		{
			// 2 selects the SQL read only delegate
			delegate = DBMSAuthenticatorDelegateImpl.getInstance(mBean, 2);
			logDebug("SQL read only delegate instance");
		}

	    super.initialize(mBean, securityServices);        
		
		logDebug("Initialize DBMSSQLReadOnlyAuthentication provider succeeded");		
	}
}
