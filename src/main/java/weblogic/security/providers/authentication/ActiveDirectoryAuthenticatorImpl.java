/*
 * Binds a ModelMBean to the LDAP authenticator implementation and adds no behaviour of its own.
 */
package weblogic.security.providers.authentication;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

public class ActiveDirectoryAuthenticatorImpl
  extends LDAPAuthenticatorImpl
{
  public ActiveDirectoryAuthenticatorImpl(ModelMBean mb)
    throws MBeanException
  {
    super(mb);
  }
}
