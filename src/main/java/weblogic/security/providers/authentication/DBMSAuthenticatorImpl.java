package weblogic.security.providers.authentication;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.authentication.AuthenticatorImpl;
import weblogic.security.providers.authentication.shared.DBMSAuthenticatorDelegate;

/**
 * Authenticator implementation base for DBMS authenticators.
 */
public class DBMSAuthenticatorImpl extends AuthenticatorImpl
{

    /**
     * Nothing in this class assigns the delegate, so it stays null until something else sets it.
     */
    protected DBMSAuthenticatorDelegate delegate  = null;

    /**
     * Construct a DBMSAuthenticatorImpl with an MBean
     */
    public DBMSAuthenticatorImpl(ModelMBean base) throws MBeanException {
        super(base);
    }
}
