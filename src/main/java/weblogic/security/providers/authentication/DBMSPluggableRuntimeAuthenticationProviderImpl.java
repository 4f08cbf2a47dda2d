/*
 * Prepares the DBMS authentication provider for the pluggable runtime, then runs the normal
 * provider initialization. When no logger exists yet and the services are extended, it builds a
 * security helper from the MBean, hands it the services and takes its logger. A delegate is
 * created only if none exists, so the super call finds it already set.
 */
package weblogic.security.providers.authentication;

import com.bea.common.security.legacy.ExtendedSecurityServices;

import weblogic.management.security.ProviderMBean;
import weblogic.security.spi.SecurityServices;

public class DBMSPluggableRuntimeAuthenticationProviderImpl
  extends DBMSAuthenticationProviderImpl 
{
  public void initialize(ProviderMBean mbean, SecurityServices ss)
  {
    // The instanceof test already excludes null services; a logger that is already set keeps the
    // existing helper.
    if( LOGGER == null && ss!= null && ss instanceof ExtendedSecurityServices) {
      ExtendedSecurityServices ess = (ExtendedSecurityServices)ss;
      securityHelper = AuthenticationSecurityHelper.getInstance(mbean);
      securityHelper.setExtendedSecurityServices(ess);
      LOGGER = securityHelper.getATNServiceLogger();
    }

    logDebug("Initialize DBMSPluggableRuntimeAuthentication Provider");
    if (delegate == null) {
      
      // The delegate comes from getInstance with the MBean and the value 1.
      delegate = DBMSAuthenticatorDelegateImpl.getInstance(mbean, 1);
      logDebug("Pluggable runtime delegate instance");
    }
    super.initialize(mbean, ss);
    logDebug("Initialize DBMSPluggableRuntimeAuthentication provider succeeded");
  }
  
}
