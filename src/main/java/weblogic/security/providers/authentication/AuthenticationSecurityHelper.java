/*
 * Per-provider helper that gives authentication providers loggers, password validation and lookup
 * services drawn from the extended security services the SecurityHelper superclass may hold.
 * getInstance keeps one helper for each provider key in a static table, and clearInstance or
 * releaseMe drop it again. When no extended services are present, the lookup methods return null
 * or false, and the logger getters return a logger that discards everything. Password checks run
 * only after a PasswordValidationService has been registered.
 */
package weblogic.security.providers.authentication;

import com.bea.common.engine.ServiceInitializationException;
import com.bea.common.engine.Services;
import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.ApiLogger;
import com.bea.common.security.legacy.spi.LegacyConfigInfoSpi;
import com.bea.common.security.service.LDAPSSLSocketFactoryLookupService;
import com.bea.common.security.service.NamedSQLConnectionLookupService;
import com.bea.common.security.service.PasswordValidationService;
import com.bea.common.security.service.ValidationFailedException;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.InvalidParameterException;
import weblogic.security.providers.utils.SecurityHelper;
import weblogic.security.spi.PrincipalValidator;

public class AuthenticationSecurityHelper
  extends SecurityHelper
{
  static String AUTHENTICATION_SERVICE_NAME = "com.bea.common.security.service.JAASAuthenticationService";
  static String IDENTITY_ASSERTION_SERVICE_NAME = "com.bea.common.security.service.IdentityAssertionService";
  /**
   * Keyed by SecurityHelper.getKey of a provider MBean; holds the helper that getInstance returns
   * for that key until the entry is cleared or released.
   */
  private static Map mapSecurityHelpers = new Hashtable();
  
  /**
   * Private, so helpers come only from getInstance; this constructor does not use the MBean
   * argument.
   */
  private AuthenticationSecurityHelper(ProviderMBean myMBean) {}
  
  /**
   * Falls back to a new no-op logger when extended services are absent, so callers can log without
   * a null check.
   */
  LoggerSpi getATNServiceLogger()
  {
    if (!haveExtendedSecurityServices()) {
      return new LoggerSpiImpl();
    }
    return this.extendedSecurityServices.getLogger(AUTHENTICATION_SERVICE_NAME);
  }
  
  LoggerSpi getIAServiceLogger()
  {
    if (!haveExtendedSecurityServices()) {
      return new LoggerSpiImpl();
    }
    return this.extendedSecurityServices.getLogger(IDENTITY_ASSERTION_SERVICE_NAME);
  }
  
  /**
   * Logger that drops every message and reports debug as disabled, so output guarded by
   * isDebugEnabled is never built.
   */
  private class LoggerSpiImpl
    implements LoggerSpi
  {
    private LoggerSpiImpl() {}
    
    public boolean isDebugEnabled()
    {
      return false;
    }
    
    public void debug(Object msg) {}
    
    public void debug(Object msg, Throwable th) {}
    
    public void info(Object msg) {}
    
    public void info(Object msg, Throwable th) {}
    
    public void warn(Object msg) {}
    
    public void warn(Object msg, Throwable th) {}
    
    public void error(Object msg) {}
    
    public void error(Object msg, Throwable th) {}
    
    public void severe(Object msg) {}
    
    public void severe(Object msg, Throwable th) {}
  }
  
  private PasswordValidationService validationService = null;
  
  public void registerPasswordValidationService(PasswordValidationService validationService)
  {
    this.validationService = validationService;
  }
  
  /**
   * Accepts any password until registerPasswordValidationService has supplied a service; a
   * validation failure is rethrown as InvalidParameterException with the original message and
   * cause.
   */
  public void validatePassword(String userName, String password)
    throws InvalidParameterException
  {
    if (this.validationService != null) {
      try
      {
        this.validationService.validate(userName, password);
      }
      catch (ValidationFailedException e)
      {
        throw new InvalidParameterException(e.getMessage(), e);
      }
    }
  }
  
  public static AuthenticationSecurityHelper getInstance(ProviderMBean myMBean)
  {
    // A null MBean gives null instead of a helper, so callers must check the result.
    if (myMBean == null) {
      return null;
    }
    String key = SecurityHelper.getKey(myMBean);
    AuthenticationSecurityHelper securityHelper = (AuthenticationSecurityHelper)mapSecurityHelpers.get(key);
    if (securityHelper == null)
    {
      // The first call for a key creates and caches the helper; later calls with an MBean of the
      // same key return that same object.
      securityHelper = new AuthenticationSecurityHelper(myMBean);
      mapSecurityHelpers.put(key, securityHelper);
    }
    return securityHelper;
  }
  
  /**
   * Removes the cached helper for this MBean's key, so the next getInstance builds a new one.
   */
  public static void clearInstance(ProviderMBean myMBean)
  {
    String key = SecurityHelper.getKey(myMBean);
    mapSecurityHelpers.remove(key);
  }
  
  /**
   * Scans the table for the entry whose value is this very object and removes only that entry;
   * nothing changes if it is absent.
   */
  void releaseMe()
  {
    Object key = null;
    Iterator it = mapSecurityHelpers.entrySet().iterator();
    while (it.hasNext())
    {
      Map.Entry o = (Map.Entry)it.next();
      if (o.getValue() == this)
      {
        key = o.getKey();
        break;
      }
    }
    if (key != null) {
      mapSecurityHelpers.remove(key);
    }
  }
  
  /**
   * Looks up the service under the name the legacy configuration supplies. Returns null when
   * extended services or the legacy configuration are missing, or when the service fails to
   * initialise; that failure is logged to the authentication service logger.
   */
  LDAPSSLSocketFactoryLookupService getLDAPSSLSocketFactoryLookupService()
  {
    if (!haveExtendedSecurityServices()) {
      return null;
    }
    Services services = this.extendedSecurityServices.getServices();
    LegacyConfigInfoSpi lcis = this.extendedSecurityServices.getLegacyConfig();
    if (lcis == null) {
      return null;
    }
    String serviceName = lcis.getLDAPSSLSocketFactoryLookupServiceName();
    try
    {
      return (LDAPSSLSocketFactoryLookupService)services.getService(serviceName);
    }
    catch (ServiceInitializationException ex)
    {
      ApiLogger.logServiceInitializationException(getATNServiceLogger(), serviceName);
    }
    return null;
  }
  
  /**
   * Same lookup path as the LDAP SSL socket factory service, using the named SQL connection
   * service name instead.
   */
  NamedSQLConnectionLookupService getNamedSQLConnectionLookupService()
  {
    if (!haveExtendedSecurityServices()) {
      return null;
    }
    Services services = this.extendedSecurityServices.getServices();
    LegacyConfigInfoSpi lcis = this.extendedSecurityServices.getLegacyConfig();
    if (lcis == null) {
      return null;
    }
    String serviceName = lcis.getNamedSQLConnectionLookupServiceName();
    try
    {
      return (NamedSQLConnectionLookupService)services.getService(serviceName);
    }
    catch (ServiceInitializationException ex)
    {
      ApiLogger.logServiceInitializationException(getATNServiceLogger(), serviceName);
    }
    return null;
  }
  
  /**
   * Asks the legacy configuration for a principal validator and passes it the authentication
   * logger; null when extended services or the configuration are missing.
   */
  PrincipalValidator getPrincipalValidator()
  {
    if (!haveExtendedSecurityServices()) {
      return null;
    }
    LegacyConfigInfoSpi lcis = this.extendedSecurityServices.getLegacyConfig();
    if (lcis == null) {
      return null;
    }
    return lcis.getPrincipalValidator(getATNServiceLogger());
  }
  
  String getDomainName()
  {
    if (!haveExtendedSecurityServices()) {
      return null;
    }
    LegacyConfigInfoSpi lcis = this.extendedSecurityServices.getLegacyConfig();
    if (lcis == null) {
      return null;
    }
    return lcis.getDomainName();
  }
  
  /**
   * Returns false when the configuration cannot be reached, so missing services count as
   * non-production.
   */
  boolean getProductionModeEnabled()
  {
    if (!haveExtendedSecurityServices()) {
      return false;
    }
    LegacyConfigInfoSpi lcis = this.extendedSecurityServices.getLegacyConfig();
    if (lcis == null) {
      return false;
    }
    return lcis.getProductionModeEnabled();
  }
}
