/*
 * Declares no behavior of its own beyond passing the ModelMBean to the LDAPAuthenticatorImpl
 * constructor.
 */
package weblogic.security.providers.authentication;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

public class IPlanetAuthenticatorImpl extends LDAPAuthenticatorImpl
{
  public IPlanetAuthenticatorImpl(ModelMBean mainMBean)
    throws MBeanException
  {
    super(mainMBean);
  }
}
