/*
 * Serializable subclass of IdentityAsserterImpl that adds no behaviour: its constructor only hands
 * the ModelMBean to the superclass, and serialVersionUID is fixed at 1.
 */
package weblogic.security.providers.authentication;

import java.io.Serializable;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.authentication.IdentityAsserterImpl;

public class LDAPX509IdentityAsserterImpl extends IdentityAsserterImpl implements Serializable {
    
    static final long serialVersionUID = 1L;

    public LDAPX509IdentityAsserterImpl(ModelMBean mbi) throws MBeanException {
        super(mbi);
    }
}
