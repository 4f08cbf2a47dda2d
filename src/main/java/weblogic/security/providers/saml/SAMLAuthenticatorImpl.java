/*
 * Management implementation for the SAML authenticator MBean, which only passes its model MBean to
 * AuthenticatorImpl.
 */
package weblogic.security.providers.saml;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.authentication.AuthenticatorImpl;

public class SAMLAuthenticatorImpl extends AuthenticatorImpl {

    	public SAMLAuthenticatorImpl(ModelMBean base)
        						throws MBeanException {
            super(base);
    	}
}
