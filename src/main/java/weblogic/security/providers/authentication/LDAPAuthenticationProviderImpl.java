/*
 * Authentication provider that hands a shared LDAP delegate to the login module through its
 * configuration options. initialize must run first: it fetches the security helper and loggers,
 * registers the password validation service, reads the control and cause-propagation flags and
 * builds the delegate. The login and assertion configurations both pass that delegate, and
 * whichever was requested last decides which logger getPrincipalValidator uses. shutdown closes
 * the delegate and releases the helper, after which the helper is null.
 */
package weblogic.security.providers.authentication;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.service.PasswordValidationService;

import java.util.HashMap;

import javax.security.auth.login.AppConfigurationEntry;

import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.utils.Utils;
import weblogic.security.spi.AuthenticationProvider;
import weblogic.security.spi.IdentityAsserter;
import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.spi.SecurityServices;

public class LDAPAuthenticationProviderImpl implements AuthenticationProvider 
{
    protected boolean propagateCauseForLoginException = false;
    protected LoggerSpi logATN = null;
    LoggerSpi logIA = null;
    protected LDAPAtnDelegate delegate;
    AuthenticationSecurityHelper securityHelper;
    /**
     * Stays REQUIRED only until initialize replaces it with the MBean's control flag.
     */
    protected AppConfigurationEntry.LoginModuleControlFlag loginControlFlag = 
        AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;
    /**
     * Set by the two configuration getters; the one called last wins.
     */
    private boolean isIdentityAssertion = false;
  
    public void initialize(ProviderMBean mbean,
        SecurityServices securityServices) 
    {
        LDAPAuthenticatorMBean ldapMBean = (LDAPAuthenticatorMBean) mbean;
        ExtendedSecurityServices extendedSecurityServices = (ExtendedSecurityServices) securityServices;
        securityHelper = AuthenticationSecurityHelper.getInstance(ldapMBean);
        securityHelper.setExtendedSecurityServices(extendedSecurityServices);
        logATN = securityHelper.getATNServiceLogger();
        logIA = securityHelper.getIAServiceLogger();
        
        try {
            PasswordValidationService serivce = 
                    Utils.getPasswordValidationService(securityServices);
            securityHelper.registerPasswordValidationService(serivce);
        } catch (ServiceInitializationException e) {
            String errorMessage = 
                new StringBuffer().append(
                "Password validation service initialization failed: "
                ).append(e.getMessage()).toString();
            if (logATN != null && logATN.isDebugEnabled()) {
                logATN.debug(errorMessage);
            }
            // If the password validation service cannot be obtained, initialization fails outright
            // with "Password validation service initialization failed: " followed by the cause's
            // message.
            throw new ProviderInitializationException(errorMessage);
        }
        
        loginControlFlag = Utils.getLoginModuleControlFlag(
            ldapMBean.getControlFlag());
        propagateCauseForLoginException = 
            ldapMBean.getPropagateCauseForLoginException();
        delegate = new LDAPAtnDelegate(ldapMBean);
        if (logATN.isDebugEnabled()) {
            logATN.debug(
                "Initialized LDAP authentication");
        }
  }

  public String getDescription()
  {
    return "Weblogic LDAP Authentication provider, version 1.0";
  }

  public void shutdown()   
  {
      if (logATN.isDebugEnabled()) {
          logATN.debug("Shutting down LDAP Authentication - noop");
      }
      if (delegate != null) {
          delegate.close();
      }
      // After this the helper is null, so shutdown must be the last call made on this provider.
      securityHelper.releaseMe();
      securityHelper = null;
      
  }
  
  public AppConfigurationEntry getLoginModuleConfiguration()
  {
    HashMap<String, Object> optionsMap = new HashMap<String, Object>();
    // The key is the delegate class's fully qualified name, resolved once and cached in the static
    // field.
    optionsMap.put((ldapAtnDelegateClass == null ?
            (ldapAtnDelegateClass = classForName("weblogic.security.providers.authentication.LDAPAtnDelegate")) :
            ldapAtnDelegateClass).getName(), delegate);
    if (logATN.isDebugEnabled())
        optionsMap.put("debug", "true");
    // Option values are strings here, so the boolean is passed as "true" or "false".
    optionsMap.put("PropagateCauseForLoginException",
        propagateCauseForLoginException ? "true" : "false");
    isIdentityAssertion = false;
    return new AppConfigurationEntry(
        "weblogic.security.providers.authentication.LDAPAtnLoginModuleImpl",
        loginControlFlag,
        optionsMap);
  }
  
  public AppConfigurationEntry getAssertionModuleConfiguration()
  {
    HashMap<String, Object> optionsMap = new HashMap<String, Object>();
    optionsMap.put((ldapAtnDelegateClass == null ?
            (ldapAtnDelegateClass = classForName("weblogic.security.providers.authentication.LDAPAtnDelegate")) :
            ldapAtnDelegateClass).getName(), delegate);
    // Unlike the login configuration, this one marks identity assertion and carries no
    // cause-propagation option.
    optionsMap.put("IdentityAssertion", "true");
    if (logATN.isDebugEnabled()) {
        optionsMap.put("debug", "true");
    }
    isIdentityAssertion = true;
    return new AppConfigurationEntry(
        "weblogic.security.providers.authentication.LDAPAtnLoginModuleImpl",
        loginControlFlag,
        optionsMap);
  }
  
  public PrincipalValidator getPrincipalValidator()
  {
      // Uses the identity-assertion logger only if getAssertionModuleConfiguration was the latest
      // configuration call.
      LoggerSpi log = isIdentityAssertion ? logIA : logATN;
      if (log.isDebugEnabled()) {
          log.debug("Creating principal validator");
      }
      return securityHelper.getPrincipalValidator();
  }

  public IdentityAsserter getIdentityAsserter()
  {
    return null;
  }
  
  // Delegate class, looked up by name and cached on first use
  private static Class ldapAtnDelegateClass;
  /**
   * Turns a ClassNotFoundException into a NoClassDefFoundError with the same message, so callers
   * need not catch a checked exception.
   */
  static Class classForName(String s) throws NoClassDefFoundError {
      try {
          return Class.forName(s);
      } catch(ClassNotFoundException e) {
          NoClassDefFoundError e1 = new NoClassDefFoundError(e.getMessage());
          try {
              // If attaching the cause throws NoSuchMethodError, that is ignored and the error is
              // thrown without a cause.
              e1.initCause(e);
          } catch(NoSuchMethodError e2) {}
          throw e1;
      }
  }
}
