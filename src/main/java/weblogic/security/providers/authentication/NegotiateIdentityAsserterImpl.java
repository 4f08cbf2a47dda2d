package weblogic.security.providers.authentication;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.authentication.IdentityAsserterImpl;

/**
 * No new methods; passes the model MBean along to the base class.
 */
public class NegotiateIdentityAsserterImpl extends IdentityAsserterImpl
{
    /**
     * Hands the model MBean behind this asserter to the base class unchanged.
     */
    public NegotiateIdentityAsserterImpl(ModelMBean base) throws MBeanException 
    {
        super(base);
    }
}
