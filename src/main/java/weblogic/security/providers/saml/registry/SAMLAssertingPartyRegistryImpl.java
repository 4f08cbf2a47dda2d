/*
 * Holds the asserting-party operations of a SAML partner registry: listing by wildcard with a
 * limit, an existence test, lookup, add, update, remove, and creating a new party object.
 * SAMLAssertingPartyRegistryMBeanImpl builds one around a RequiredModelMBeanWrapper of itself and
 * forwards these calls here. Certificate calls reach the methods inherited from
 * SAMLPartnerRegistryImpl.
 */
package weblogic.security.providers.saml.registry;

import javax.management.MBeanException;

import weblogic.management.commo.CommoMBeanInstance;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

public class SAMLAssertingPartyRegistryImpl extends SAMLPartnerRegistryImpl 
implements java.io.Serializable {

    static final long serialVersionUID = 1L;

    /**
     * The wrapped MBean instance passes unchanged up through SAMLPartnerRegistryImpl to
     * ProviderImpl.
     */
    public SAMLAssertingPartyRegistryImpl(CommoMBeanInstance base)
    throws MBeanException {
    
        super(base);
    }

    /**
     * Each method declares MBeanException, and the MBean impl rewraps it as
     * UndeclaredThrowableException, so only the other declared exceptions reach its callers.
     */
    public String listAssertingParties(String partnerIdWildcard, int maxToReturn)
    throws MBeanException, InvalidCursorException, InvalidParameterException {
        return null;
    }

    public boolean assertingPartyExists(String partnerId)
    throws MBeanException, InvalidParameterException {
        return false;
    }

    public SAMLAssertingParty getAssertingParty(String partnerId)
    throws MBeanException, NotFoundException, InvalidParameterException {
        return null;
    }

    public void addAssertingParty(SAMLAssertingParty assertingParty)
    throws MBeanException, InvalidParameterException, CreateException {
        
        return;
    }

    public void updateAssertingParty(SAMLAssertingParty assertingParty)
    throws MBeanException, NotFoundException, InvalidParameterException {
        
        return;
    }

    public void removeAssertingParty(String partnerId)
    throws MBeanException, NotFoundException, InvalidParameterException {
        return;
    }

    public SAMLAssertingParty newAssertingParty()
    throws MBeanException {
        return null;
    }
}
