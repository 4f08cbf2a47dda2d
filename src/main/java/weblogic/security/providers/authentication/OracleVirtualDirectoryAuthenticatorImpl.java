/*
 * Adds no behavior to LDAPAuthenticatorExtImpl; the constructor only forwards the ModelMBean to
 * the superclass constructor.
 */
package weblogic.security.providers.authentication;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

public class OracleVirtualDirectoryAuthenticatorImpl extends LDAPAuthenticatorExtImpl
{

	public OracleVirtualDirectoryAuthenticatorImpl(ModelMBean mbean)
		throws MBeanException
	{
		super(mbean);
	}
}
