/*
 * Acts as a JAAS authentication provider. initialize obtains an NTAuthenticatorDelegate for the
 * MBean, registers it for configuration-change notification, and fixes the description and the
 * login control flag. The two configuration methods then build AppConfigurationEntry objects that
 * name the NT login module class and pass the delegate as an option keyed by the delegate's class
 * name; the assertion variant also adds an IdentityAssertion flag. shutdown passes through to the
 * delegate, and the delegate class lookup is cached in a static field shared by all instances.
 */
package weblogic.security.providers.authentication;

import java.util.HashMap;

import javax.security.auth.login.AppConfigurationEntry;

import weblogic.management.security.ProviderMBean;
import weblogic.security.SecurityLogger;
import weblogic.security.provider.PrincipalValidatorImpl;
import weblogic.security.spi.AuthenticationProvider;
import weblogic.security.spi.IdentityAsserter;
import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.SecurityServices;

/**
 * Authentication provider that hands its login module an NTAuthenticatorDelegate
 * obtained for the configuring MBean.
 */
public final class NTAuthenticatorProviderImpl
	implements AuthenticationProvider
{
	private String            description;
	private AppConfigurationEntry.LoginModuleControlFlag controlFlag;

	NTAuthenticatorDelegate	ntDelegate;


	/**
	 * Initialize the provider.
	 * @param mbean the configuration MBean
	 * @param services the security services
	 */
	public void 	initialize(ProviderMBean mbean, SecurityServices services)
	{
		// The delegate is obtained first because the listener registration below needs it.
		ntDelegate = NTAuthenticatorDelegate.getInstance(mbean);


		NTAuthenticatorUtilities.setupMBeanNotificationListener(ntDelegate, mbean);

		description =  
			mbean.getDescription() + "\n" + mbean.getVersion();
		// A null flag, which NTAuthenticatorUtilities returns outside the WebLogic and WLES
		// environments, falls back to OPTIONAL.
		String ctlflg = NTAuthenticatorUtilities.getControlFlag(mbean);

		if( ctlflg == null )
		{
			ctlflg = "OPTIONAL";
		}

		if( description == null )
		{
			description = "NTAUthenticator";
		}

		String ctlFlagStr = ctlflg;
		// Matching ignores case, so "required" and "Required" both give REQUIRED; any other text
		// throws IllegalArgumentException and leaves controlFlag unset.
		if (ctlFlagStr.equalsIgnoreCase("REQUIRED")) {
			controlFlag = AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;
		}
		else if (ctlFlagStr.equalsIgnoreCase("OPTIONAL")) {
			controlFlag = AppConfigurationEntry.LoginModuleControlFlag.OPTIONAL;
		}
		else if (ctlFlagStr.equalsIgnoreCase("REQUISITE")) {
			controlFlag = AppConfigurationEntry.LoginModuleControlFlag.REQUISITE;
		}
		else if (ctlFlagStr.equalsIgnoreCase("SUFFICIENT")) {
			controlFlag = AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT;
		}
		else {
			throw new IllegalArgumentException(SecurityLogger.getInvalidFlagValue(ctlFlagStr));
		}
	}


	/**
	 * Return a description of this provider.
	 */
	public String 	getDescription()
	{
		return(description);
	}


	/**
	 * Shutdown the provider.
	 */
	public void 	shutdown()
	{
		// ntDelegate is unset until initialize has run, so shutdown may be called without a
		// delegate.
		if( ntDelegate != null )
		{
			ntDelegate.shutdown();
		}
	}


	/**
	 * Get the JAAS configuration for the authenticating LoginModule.
	 */
	public AppConfigurationEntry 	getLoginModuleConfiguration()
	{
		HashMap		optionsMap = new HashMap();
		// The option key is the fully qualified name of NTAuthenticatorDelegate and the value is
		// this provider's delegate instance.
		optionsMap.put(getDelegateClass().getName(), ntDelegate);
		AppConfigurationEntry	result =
			new AppConfigurationEntry("weblogic.security.providers.authentication.NTLoginModuleImpl",
				controlFlag, optionsMap);
		return(result);
	}

	/**
	 * Get the JAAS configuration for the identity-assertion LoginModule.
	 */
	public AppConfigurationEntry 	getAssertionModuleConfiguration()
	{
		HashMap		optionsMap = new HashMap();
		optionsMap.put(getDelegateClass().getName(), ntDelegate);
		// Uses the same module class and control flag as the authenticating entry; only this extra
		// option tells the two apart.
		optionsMap.put("IdentityAssertion", "true");
		AppConfigurationEntry	result =
			new AppConfigurationEntry("weblogic.security.providers.authentication.NTLoginModuleImpl",
				controlFlag, optionsMap);
		return(result);
	}


	public PrincipalValidator 	getPrincipalValidator()
	{
		return(new PrincipalValidatorImpl());
	}

	public IdentityAsserter 	getIdentityAsserter()
	{
		// No identity asserter is provided.
		return(null);
	}


	private static Class	delegateClass;

	private static Class getDelegateClass()
	{
		// Loaded on first use and cached for all instances; a failed load throws and leaves the
		// field null, so the next call tries again.
		if( delegateClass == null )
		{
			String	className = "weblogic.security.providers.authentication.NTAuthenticatorDelegate";
			delegateClass = loadClass(className);
		}

		return(delegateClass);
	}

	static Class loadClass(String typeName)
		throws NoClassDefFoundError
	{
		try
		{
			return(Class.forName(typeName));
		}
		catch(ClassNotFoundException cnf)
		{
			// The checked ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError
			// with the same message, so callers need no throws clause for it.
			NoClassDefFoundError	err = new NoClassDefFoundError(cnf.getMessage());

			// initCause may be missing on older runtimes
			try
			{
				err.initCause(cnf);
			}
			catch(NoSuchMethodError e)
			{
			}

			throw(err);
		}
	}

}
