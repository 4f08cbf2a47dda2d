/*
 * Adds no behavior to LDAPAuthenticatorImpl; its only constructor passes the ModelMBean straight
 * to the superclass.
 */
package weblogic.security.providers.authentication;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

public class OpenLDAPAuthenticatorImpl extends LDAPAuthenticatorImpl
{

	public OpenLDAPAuthenticatorImpl(ModelMBean mbean)
		throws MBeanException
	{
		super(mbean);
	}
}
