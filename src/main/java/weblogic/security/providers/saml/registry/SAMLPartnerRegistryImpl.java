/*
 * Certificate operations shared by SAML partner registries, each keyed by alias: register from a
 * file, unregister, list by wildcard with a maximum count, fetch as an X509Certificate, test
 * existence, and write out to a file in PEM or DER form. SAMLAssertingPartyRegistryImpl extends
 * this class, and SAMLAssertingPartyRegistryMBeanImpl forwards its certificate calls to that
 * subclass.
 */
package weblogic.security.providers.saml.registry;

import java.io.Serializable;

import javax.management.MBeanException;

import weblogic.management.commo.CommoMBeanInstance;
import weblogic.management.security.ProviderImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
 * The registry base class.
 *
 */
public class SAMLPartnerRegistryImpl extends ProviderImpl
implements Serializable
{

    static final long serialVersionUID = 1L;

    /**
     * The CommoMBeanInstance passes unchanged to ProviderImpl; subclasses call this with the
     * wrapper the MBean impl builds.
     */
    public SAMLPartnerRegistryImpl(CommoMBeanInstance base) throws MBeanException
    {

        super(base);
    }

    /**
     * Every method declares MBeanException, which the forwarding MBean impl converts to
     * UndeclaredThrowableException; the other declared exceptions reach its callers unchanged.
     */
    public void registerCertificate(String alias, String certificateFile)
        throws MBeanException,
               AlreadyExistsException, InvalidParameterException
    {

        return;
    }

    public void unregisterCertificate(String alias)
        throws MBeanException,
               NotFoundException, InvalidParameterException
    {

        return;
    }

    public java.lang.String listCertificates(String aliasWildcard, int maxToReturn)
        throws MBeanException,
               InvalidCursorException,
               InvalidParameterException
    {
        return null;
    }

    public java.security.cert.X509Certificate getCertificate(String alias)
        throws MBeanException,
               NotFoundException, InvalidParameterException
    {
        return null;
    }

    public boolean certificateExists(String alias)
        throws MBeanException, InvalidParameterException
    {
        return false;
    }

    public void copyToPEM(String alias, String certificateFile)
        throws MBeanException,
               NotFoundException, InvalidParameterException
    {

        return;
    }

    public void copyToDER(String alias, String certificateFile)
        throws MBeanException,
               NotFoundException, InvalidParameterException
    {

        return;
    }
}
