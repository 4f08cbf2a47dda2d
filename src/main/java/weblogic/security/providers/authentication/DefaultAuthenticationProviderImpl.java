/*
 * Plugs the embedded-LDAP default authenticator into the security framework and produces password
 * digests and derived keys for web-service security. initialize must run first, because it sets up
 * the helper, the loggers, the password validation service and the LDAPAtnDelegate that later
 * methods use. The two configuration getters pass that delegate to the login module through its
 * options map. They also record in isIdentityAssertion which of them ran last, so
 * getPrincipalValidator logs to the matching logger. The digest methods fetch the user's stored
 * password through the delegate as the kernel identity.
 */
package weblogic.security.providers.authentication;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.service.PasswordValidationService;
import com.bea.security.utils.wss.PasswordDigestUtils;

import java.security.AccessController;
import java.util.HashMap;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;

import weblogic.ldap.EmbeddedLDAP;
import weblogic.management.security.ProviderMBean;
import weblogic.management.security.RealmMBean;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.providers.utils.Utils;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.spi.AuthenticationProvider;
import weblogic.security.spi.DigestNotAvailableException;
import weblogic.security.spi.IdentityAsserter;
import weblogic.security.spi.PrincipalValidator;
import weblogic.security.spi.ProviderInitializationException;
import weblogic.security.spi.SecurityServices;
import weblogic.security.spi.WSPasswordDigest;
import weblogic.security.utils.ProviderUtils;

public class DefaultAuthenticationProviderImpl
  implements AuthenticationProvider, WSPasswordDigest
{
  /**
   * Read from the MBean in initialize and passed to the login module as the string "true" or
   * "false".
   */
  private boolean propagateCauseForLoginException = false;
  LoggerSpi logATN = null;
  LoggerSpi logIA = null;
  LDAPAtnDelegate delegate;
  AuthenticationSecurityHelper securityHelper;
  /**
   * Stays REQUIRED until initialize replaces it with the configured flag.
   */
  private AppConfigurationEntry.LoginModuleControlFlag loginControlFlag = AppConfigurationEntry.LoginModuleControlFlag.REQUIRED;
  /**
   * Kernel identity obtained once per class load and passed as the caller of every password
   * lookup.
   */
  private static final AuthenticatedSubject kernelId = (AuthenticatedSubject)AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());

  private boolean isIdentityAssertion = false;
  /**
   * Holds the LDAPAtnDelegate Class once the first configuration getter loads it. Only its name is
   * used, as the options-map key.
   */
  private static Class ldapAtnDelegateClass;

  public void initialize(ProviderMBean mbean, SecurityServices ss)
  {
    ExtendedSecurityServices extendedSS = (ExtendedSecurityServices)ss;
    DefaultAuthenticatorMBean myMBean = (DefaultAuthenticatorMBean)mbean;
    this.securityHelper = AuthenticationSecurityHelper.getInstance(myMBean);
    this.securityHelper.setExtendedSecurityServices(extendedSS);
    this.logATN = this.securityHelper.getATNServiceLogger();
    this.logIA = this.securityHelper.getIAServiceLogger();
    String domainName = this.securityHelper.getDomainName();
    RealmMBean realmMBean = myMBean.getRealm();
    // If the validation service fails, initialization stops with ProviderInitializationException;
    // the message is logged only when debug is on.
    try
    {
      PasswordValidationService serivce = Utils.getPasswordValidationService(ss);
      this.securityHelper.registerPasswordValidationService(serivce);
    } catch (ServiceInitializationException e) {
      String errorMessage = "Password validation service initialization failed: " + e.getMessage();
      if ((this.logATN != null) && (this.logATN.isDebugEnabled())) {
        this.logATN.debug(errorMessage);
      }
      throw new ProviderInitializationException(errorMessage);
    }
    String realmName = realmMBean.getName();
    if (this.logATN.isDebugEnabled()) this.logATN.debug("Default Authentication loading LDIF template");
    ProviderUtils.loadLDIFAuthenticatorTemplate(domainName, realmMBean);
    this.loginControlFlag =
      ProviderUtils.getLoginModuleControlFlag(myMBean.getControlFlag());
    this.propagateCauseForLoginException = myMBean.getPropagateCauseForLoginException();
    this.delegate = new LDAPAtnDelegate(myMBean, myMBean, realmName, domainName, false);

    // Digests are computed from the stored password as a String, so when they are enabled the
    // embedded LDAP is switched to two-way encrypted passwords.
    if (myMBean.isPasswordDigestEnabled()) {
      EmbeddedLDAP.getEmbeddedLDAP().setPasswords2WayEncrypted();
    }

    if (this.logATN.isDebugEnabled()) this.logATN.debug("Initialized Default authentication, " + 
        "realm = " + realmName + ", domain = " + domainName);
  }

  public String getDescription() {
    return "Weblogic Default Authentication provider, version 1.0";
  }

  public void shutdown() {
    if (this.logATN.isDebugEnabled()) this.logATN.debug("Shutting down Default Authentication - noop");
    this.securityHelper.releaseMe();
  }

  public AppConfigurationEntry getLoginModuleConfiguration() {
    Map optionsMap = new HashMap();
    // The shared delegate is stored under the delegate class's name as key. classForName runs only
    // while the static cache is still null.
    optionsMap.put((ldapAtnDelegateClass == null ? (ldapAtnDelegateClass = classForName("weblogic.security.providers.authentication.LDAPAtnDelegate")) : ldapAtnDelegateClass).getName(), this.delegate);
    if (this.logATN.isDebugEnabled()) optionsMap.put("debug", "true");
    // Records that the most recent configuration was for password login, not assertion.
    this.isIdentityAssertion = false;
    optionsMap.put("PropagateCauseForLoginException", this.propagateCauseForLoginException ? "true" : "false");
    return new AppConfigurationEntry("weblogic.security.providers.authentication.LDAPAtnLoginModuleImpl", this.loginControlFlag, optionsMap);
  }

  public AppConfigurationEntry getAssertionModuleConfiguration() {
    Map optionsMap = new HashMap();
    optionsMap.put((ldapAtnDelegateClass == null ? (ldapAtnDelegateClass = classForName("weblogic.security.providers.authentication.LDAPAtnDelegate")) : ldapAtnDelegateClass).getName(), this.delegate);
    optionsMap.put("IdentityAssertion", "true");
    // Marks assertion mode so that getPrincipalValidator logs to the identity-assertion logger.
    this.isIdentityAssertion = true;
    if (this.logIA.isDebugEnabled()) optionsMap.put("debug", "true");
    return new AppConfigurationEntry("weblogic.security.providers.authentication.LDAPAtnLoginModuleImpl", this.loginControlFlag, optionsMap);
  }

  public PrincipalValidator getPrincipalValidator()
  {
    // Picks the logger set by whichever configuration getter ran last; before either has run, the
    // authentication logger is used.
    LoggerSpi log = this.isIdentityAssertion ? this.logIA : this.logATN;
    if ((log != null) && (log.isDebugEnabled())) log.debug("Creating principal validator");
    return this.securityHelper.getPrincipalValidator();
  }

  public IdentityAsserter getIdentityAsserter()
  {
    // This provider supplies no identity asserter.
    return null;
  }

  public byte[] getPasswordDigest(String username, byte[] nonce, String created)
    throws DigestNotAvailableException
  {
    try
    {
      // Looks up the stored password with the kernel identity as caller.
      String password = this.delegate.getPasswordForUser(kernelId, username);
      if (password == null)
      {
        if ((this.logATN != null) && (this.logATN.isDebugEnabled())) {
          this.logATN.debug("Password returned from def atn is null.");
        }
        // This is thrown inside the try, so the catch below wraps it again: the caller gets a new
        // DigestNotAvailableException that carries this one's message.
        throw new DigestNotAvailableException(SecurityLogger.getUnableToGetDigest(username));
      }
      // The password is UTF-8 encoded before it is combined with the nonce and the created value.
      return PasswordDigestUtils.getPasswordDigest(nonce, created, password.getBytes(PasswordDigestUtils.UTF_8));
    }
    catch (Exception e) {
      if ((this.logATN != null) && (this.logATN.isDebugEnabled()))
      {
        SecurityLogger.logStackTrace(this.logATN, e);
      }
      // Every failure, including an unknown user or a null password, reaches the caller only as
      // DigestNotAvailableException with the original message.
      throw new DigestNotAvailableException(e.getMessage()); }
  }

  public byte[] getDerivedKey(String username, byte[] salt, int iteration) throws DigestNotAvailableException
  {
    try {
      String password = this.delegate.getPasswordForUser(kernelId, username);
      if (password == null)
      {
        if ((this.logATN != null) && (this.logATN.isDebugEnabled())) {
          this.logATN.debug("Password returned from def atn is null.");
        }
        throw new DigestNotAvailableException(SecurityLogger.getUnableToGetDigest(username));
      }
      // Same password lookup as getPasswordDigest, but the result is a key derived from the salt
      // and the iteration count.
      return PasswordDigestUtils.getDerivedKey(salt, iteration, password.getBytes(PasswordDigestUtils.UTF_8));
    }
    catch (Exception e)
    {
      if ((this.logATN != null) && (this.logATN.isDebugEnabled()))
      {
        SecurityLogger.logStackTrace(this.logATN, e);
      }
      throw new DigestNotAvailableException(e.getMessage());
    }
  }
  /**
   * Turns ClassNotFoundException into an unchecked NoClassDefFoundError, so the configuration
   * getters need no checked handler.
   */
  static Class classForName(String classname) throws NoClassDefFoundError {
    try { return Class.forName(classname); } catch (ClassNotFoundException e) {
      NoClassDefFoundError ncdf = new NoClassDefFoundError(e.getMessage());
      // If initCause is not available, the error is still thrown, only without its cause attached.
      try {
        ncdf.initCause(e);
      }
      catch (NoSuchMethodError noSuchMethodError)
      {
      }
      throw ncdf;
    }
  }
}
