/*
 * Binds a ModelMBean to the DBMS authenticator implementation and adds no behaviour of its own.
 */
package weblogic.security.providers.authentication;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

public class CustomDBMSAuthenticatorImpl
  extends DBMSAuthenticatorImpl
{
  public CustomDBMSAuthenticatorImpl(ModelMBean mb)
    throws MBeanException
  {
    super(mb);
  }
}
