package weblogic.security.providers.realmadapter;

import java.util.Hashtable;

import javax.security.auth.login.AppConfigurationEntry;

import weblogic.management.security.ProviderMBean;
import weblogic.security.SecurityService;
import weblogic.security.provider.PrincipalValidatorImpl;
import weblogic.security.shared.LoggerWrapper;
import weblogic.security.spi.AuthenticationProvider;
import weblogic.security.spi.IdentityAsserter;
import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.spi.SecurityServices;

/**
 * The class is the SPI runtime used by the managed server to access the 
 * Realm Adapter Authentication provider.
 */
public final class AuthenticationProviderImpl 
   implements AuthenticationProvider {
 
  private static LoggerWrapper log = LoggerWrapper.getInstance("SecurityAtn");

  private IdentityAsserter ia = null;
  private boolean propagateCauseForLoginException = false;

  /**
   * This table is passed as-is in the login configuration. The assertion configuration clones it,
   * so the IdentityAssertion option never reaches the plain login module.
   */
  private Hashtable options = new Hashtable();
  private AppConfigurationEntry.LoginModuleControlFlag controlFlag =
        AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;
  
  private String loginModuleName =
        "weblogic.security.providers.realmadapter.LoginModuleImpl";

  
  /**
   * Initializes the AuthenticationProvider. The Security Service will only 
   * pass the MBean for the provider set for the security configuration.
   * @param props The MBean for the AuthenticationProvider
   * @param securityServices The context of other supported services in the AdminServer.
   */
  public void initialize(ProviderMBean props, SecurityServices securityServices) {
    
    if (log.isDebugEnabled()) 
      log.debug("Realm Adapter ATN");
            
    // At this point we initialize the pre-7.0 realm
    SecurityService.getSecurityService().initializeRealm();

    if (log.isDebugEnabled()) 
      log.debug("  Pre-7.0 Realm Initialized");

    if (props == null) {
      throw new ProviderInitializationException("No MBean passed to provider, " +
                                              "invalid configuration.");
    }
    
    // The cast assumes this provider is configured with a RealmAdapterAuthenticatorMBean. Any
    // other MBean type throws ClassCastException here.
    String[] tokenTypes = ((RealmAdapterAuthenticatorMBean)props).getActiveTypes();

    String[] supportedTypes = ((RealmAdapterAuthenticatorMBean)props).getSupportedTypes();  

    // Until initialize runs, ia stays null, and getIdentityAsserter returns null.
    ia = new IdentityAsserterImpl(tokenTypes, supportedTypes, log.isDebugEnabled());
    
    String flag = ((RealmAdapterAuthenticatorMBean) props).getControlFlag();

    this.propagateCauseForLoginException =
        ((RealmAdapterAuthenticatorMBean) props).getPropagateCauseForLoginException();

    // The options are filled in before the control flag is parsed, because the REQUIRED case
    // returns early. Moving this line below the parsing would skip it for that case.
    options.put("PropagateCauseForLoginException",
                this.propagateCauseForLoginException ? "true" : "false");

    // a missing flag keeps the REQUIRED default
    if (flag == null || flag.equalsIgnoreCase("REQUIRED"))
      return;
    else if (flag.equalsIgnoreCase("OPTIONAL"))
      controlFlag = AppConfigurationEntry.LoginModuleControlFlag.OPTIONAL;
    else if (flag.equalsIgnoreCase("REQUISITE"))
      controlFlag = AppConfigurationEntry.LoginModuleControlFlag.REQUISITE;
    else if (flag.equalsIgnoreCase("SUFFICIENT"))
      controlFlag = AppConfigurationEntry.LoginModuleControlFlag.SUFFICIENT;
  }
  
  /**
   * Returns the version string for the Realm Adapter Authenticator
   *
   * @return String - the version of the Realm Adapter AuthenticationProvider
   */  
  public String getDescription() {
    return "Realm Adapter Authentication Provider, Version 1.0";
  }
  
  /**
   * This is called once for a server during server shutdown.
   */
  public void shutdown() {
  }

  /**
   * Returns a configuration for the Realm Adapter JAAS LoginModule. There is one
   * AppConfigurationEntry returned for each Authenticator.
   *
   * @return an AppConfigurationEntry that configures
   * the Realm Adapter JAAS LoginModule
   */
  public AppConfigurationEntry getLoginModuleConfiguration() {
    return new AppConfigurationEntry(loginModuleName, controlFlag,options);
  }

  /**
   * Returns a configuration for the Realm Adapter JAAS Assertion Module.  
   * This method is used by the Authenticator to provide the configurations for the Identity Assertion framework to 
   * use to initialize an Identity Assertion LoginModule.
   *
   * The returned configuration uses the same options as the login module,
   * with the IdentityAssertion option set to true.
   *
   * @return an AppConfigurationEntry that configures the Realm Adapter JAAS LoginModule for Identity Assertion.
   */
  public AppConfigurationEntry getAssertionModuleConfiguration() {
    Hashtable iaOptions = (Hashtable) this.options.clone();
    // Because the table is cloned, this option stays out of the table that
    // getLoginModuleConfiguration returns.
    iaOptions.put("IdentityAssertion", "true");
    return new AppConfigurationEntry(loginModuleName, controlFlag,iaOptions);
  }  
  
  /**
   * Returns the PrincipalValidator Object for this AuthenticationProvider.
   *
   * @return an PrincipalValidator Object
   */
  public PrincipalValidator getPrincipalValidator() {
    // A new validator is created on every call rather than shared.
    return new PrincipalValidatorImpl();    
  }
  
  public IdentityAsserter getIdentityAsserter() {
    return ia;
  }
  
}
