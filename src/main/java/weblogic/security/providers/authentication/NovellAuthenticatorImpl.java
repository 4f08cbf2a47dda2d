/*
 * Novell authentication provider that adds nothing to the LDAP authenticator, passing its model
 * MBean to the parent constructor.
 */
package weblogic.security.providers.authentication;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

/** 
  * Provider implementation for the Novell authentication provider.  
  */
public class NovellAuthenticatorImpl extends LDAPAuthenticatorImpl
{

  public NovellAuthenticatorImpl(ModelMBean myMBean) 
    throws MBeanException
  {
    super(myMBean);
  }
  
}
