/*
 * Adds no behavior to LDAPAuthenticatorExtImpl; its only constructor hands the ModelMBean to the
 * superclass unchanged.
 */
package weblogic.security.providers.authentication;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

public class OracleInternetDirectoryAuthenticatorImpl extends LDAPAuthenticatorExtImpl
{

	public OracleInternetDirectoryAuthenticatorImpl(ModelMBean mbean)
		throws MBeanException
	{
		super(mbean);
	}
}
