/*
 * Backs the management MBean for the SAML credential mapper's relying-party registry and
 * certificate registry. Each public operation first calls init(), which lazily builds, from this
 * MBean's own proxy, a relying-party registry, a certificate registry and a helper bound to the
 * relying-party registry's name; later calls find the flag set and return at once. Listing methods
 * open a cursor through the helper over either registry and the cursor methods step through it,
 * while access, certificate and import/export methods delegate straight to the registries or
 * helper. Adding or updating an enabled relying party first checks that its SSL client certificate
 * alias is registered.
 */
package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.saml.registry.SAMLCertRegLDAPDelegate;
import com.bea.common.security.saml.registry.SAMLPartnerEntry;
import com.bea.common.security.saml.registry.SAMLPartnerRegHelper;
import com.bea.common.security.saml.registry.SAMLRelyingPartyRegistry;

import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.credentials.CredentialMapperImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.saml.registry.SAMLRelyingParty;

/**
 * MBean implementation for managing SAML relying parties and certificates.
 */
public class SAMLCredentialMapperV2Impl
    extends CredentialMapperImpl
{

    private LoggerSpi LOGGER = null;
    /**
     * Set only at the end of init(), so an init() that throws leaves it false and the next
     * operation retries the whole setup.
     */
    private boolean initialized = false;

    /**
     * Created together in init() and used only after it returns, which is why every public method
     * calls init() first.
     */
    private SAMLPartnerRegHelper helper = null;
    private SAMLRelyingPartyRegistry partnerReg = null;
    private SAMLCertRegLDAPDelegate certReg = null;

    /**
     * Writes a debug line of the form SAMLCredentialMapperV2Impl.name() only when a logger is
     * present and debug is enabled.
     */
    private void logDebug(String method) {
	if(LOGGER != null && LOGGER.isDebugEnabled()) {
	    LOGGER.debug("SAMLCredentialMapperV2Impl." + method + "()");
	}
    }

    /**
     * Creates the MBean implementation.
     *
     * @param base the base model mbean
     *
     * @throws MBeanException thrown when the MBean could not be created
     */
    public SAMLCredentialMapperV2Impl(ModelMBean base)
	throws MBeanException
    {
	super(base);
    }

    /**
     * Synchronized so concurrent first calls build a single set of registries; the early return
     * makes each later call cheap. The helper is given the partner registry's name, so it has to
     * be created after partnerReg.
     */
    private synchronized void init() throws MBeanException {
	if(initialized) return;

	logDebug("init");

	// Both registries and the helper take their security services from the same helper instance
	// obtained for this MBean's proxy.
	SAMLSecurityServiceHelper securityServiceHelper =
	    SAMLSecurityServiceHelper.getInstance((ProviderMBean) getProxy());
	partnerReg = new SAMLRelyingPartyRegistry(
	    (ProviderMBean) getProxy(),
	    securityServiceHelper.getExtendedSecurityServices()
	);
	certReg = new SAMLCertRegLDAPDelegate(
	    (ProviderMBean) getProxy(),
	    securityServiceHelper.getExtendedSecurityServices()
	);
	helper = new SAMLPartnerRegHelper(
	    securityServiceHelper.getLogger("SecuritySAMLLib"),
	    partnerReg.getRegistryName(),
	    securityServiceHelper.getExtendedSecurityServices()
	);
	initialized = true;
    }

    // ----------------------------------------------------------------------
    // Partner Listing Methods
    // ----------------------------------------------------------------------

    public String listRelyingParties(String partnerIdWildcard, int maxToReturn)
	throws MBeanException, InvalidParameterException, InvalidCursorException
    {
	init();
	logDebug("listRelyingParties");
	// Returns a cursor string that haveCurrent, getCurrentName, advance and close take; the same
	// helper serves cursors over either registry.
	return helper.listBegin(partnerReg, partnerIdWildcard, maxToReturn);
    }

    public String listCertificates(String aliasWildcard, int maxToReturn)
	throws MBeanException, InvalidParameterException, InvalidCursorException
    {
	init();
	logDebug("listCertificates");
	return helper.listBegin(certReg, aliasWildcard, maxToReturn);
    }

    public boolean haveCurrent(String cursor)
	throws MBeanException, InvalidCursorException
    {
	init();
	logDebug("haveCurrent");
	return helper.listHaveCurrent(cursor);
    }

    public String getCurrentName(String cursor)
	throws MBeanException, InvalidCursorException
    {
	init();
	logDebug("getCurrentName");
	return helper.listGetCurrentName(cursor);
    }

    public void advance(String cursor)
	throws MBeanException, InvalidCursorException
    {
	init();
	logDebug("advance");
	helper.listAdvance(cursor);
    }

    public void close(String cursor)
	throws MBeanException, InvalidCursorException
    {
	init();
	logDebug("close");
	helper.listClose(cursor);
    }

    // ----------------------------------------------------------------------
    // Partner Access Methods
    // ----------------------------------------------------------------------

    public boolean relyingPartyExists(String partnerId)
	throws MBeanException, InvalidParameterException, NotFoundException
    {
	init();
	logDebug("relyingPartyExists");
	return partnerReg.partnerExists(partnerId);
    }

    public SAMLRelyingParty getRelyingParty(String partnerId)
	throws MBeanException, InvalidParameterException, NotFoundException
    {
	init();
	logDebug("getRelyingParty");
	return partnerReg.getRelyingParty(partnerId);
    }

    public void addRelyingParty(SAMLRelyingParty partner)
	throws MBeanException, InvalidParameterException,
	       AlreadyExistsException, CreateException
    {
	init();
	logDebug("addRelyingParty");
	// Only enabled partners have their SSL client certificate alias checked, so a disabled partner
	// may name an alias not yet registered. The cast requires a SAMLPartnerEntry; another
	// SAMLRelyingParty implementation causes ClassCastException.
	if(partner != null && partner.isEnabled()) {
	    validateCertAlias(partner.getSSLClientCertAlias());
	}
	partnerReg.addPartner((SAMLPartnerEntry) partner);
    }

    public void updateRelyingParty(SAMLRelyingParty partner)
	throws MBeanException, InvalidParameterException, NotFoundException
    {
	init();
	logDebug("updateRelyingParty");
	// Same alias rule as addRelyingParty: the check runs before the registry is called, so an
	// enabled partner with an unknown alias makes this call fail without reaching updatePartner.
	if(partner != null && partner.isEnabled()) {
	    validateCertAlias(partner.getSSLClientCertAlias());
	}
	partnerReg.updatePartner((SAMLPartnerEntry) partner);
    }

    public void removeRelyingParty(String partnerId)
	throws MBeanException, InvalidParameterException, NotFoundException
    {
	init();
	logDebug("removeRelyingParty");
	partnerReg.removePartner(partnerId);
    }

    public SAMLRelyingParty newRelyingParty()
	throws MBeanException
    {
	init();
	logDebug("newRelyingParty");
	// Returns an instance created by the registry, cast to SAMLRelyingParty, for callers to fill
	// in and pass to addRelyingParty.
	return (SAMLRelyingParty) partnerReg.newPartnerInstance();
    }

    // ----------------------------------------------------------------------
    // Certificate Registry Methods
    // ----------------------------------------------------------------------

    public void registerCertificate(String alias, String certificateFile)
	throws MBeanException, AlreadyExistsException, InvalidParameterException
    {
	init();
	logDebug("registerCertificate");
	certReg.registerCertificate(alias, certificateFile);
    }

    public void unregisterCertificate(String alias)
	throws MBeanException, NotFoundException, InvalidParameterException
    {
	init();
	logDebug("unregisterCertificate");
	certReg.unregisterCertificate(alias);
    }

    public X509Certificate getCertificate(String alias)
	throws MBeanException, NotFoundException, InvalidParameterException
    {
	init();
	logDebug("getCertificate");
	return certReg.getCertificateFromAlias(alias);
    }

    public boolean certificateExists(String alias) 
	throws MBeanException, InvalidParameterException
    {
	init();
	logDebug("certificateExists");
	return certReg.aliasExists(alias);
    }

    public void copyToPEM(String alias, String certificateFile)
	throws MBeanException, NotFoundException, InvalidParameterException
    {
	init();
	logDebug("copyToPEM");
	certReg.copyToPEM(alias, certificateFile);
    }

    public void copyToDER(String alias, String certificateFile)
	throws MBeanException, NotFoundException, InvalidParameterException
    {
	init();
	logDebug("copyToDER");
	certReg.copyToDER(alias, certificateFile);
    }

    // ----------------------------------------------------------------------
    // Import/Export Methods
    // ----------------------------------------------------------------------

    public void importData(String format, String filename, Properties constraints)
	throws MBeanException, InvalidParameterException, ErrorCollectionException
    {
	init();
	logDebug("importData");
	// Import and export both receive the certificate and partner registries, so certificates and
	// relying parties move through the same call.
	helper.importData(certReg, partnerReg, format, filename, constraints);
    }

    public void exportData(String format, String filename, Properties constraints)
	throws MBeanException, InvalidParameterException, ErrorCollectionException
    {
	init();
	logDebug("exportData");
	helper.exportData(certReg, partnerReg, format, filename, constraints);
    }

    /**
     * A null or empty alias is accepted without any lookup. A registered alias passes; a missing
     * one, whether getCertificate throws NotFoundException or returns null, becomes
     * InvalidParameterException with the alias-not-found message. getCertificate calls init()
     * again, which returns at once here.
     */
    private void validateCertAlias(String alias) 
	throws MBeanException, InvalidParameterException
    {
	if(alias == null || alias.length() == 0) {
	    return;
	}
	X509Certificate cert = null;
	try {
	    cert = getCertificate(alias);
	} catch(NotFoundException e) {
	    cert = null;
	}
	if(cert == null) {
	    throw new InvalidParameterException(
		SecurityLogger.getCertificateAliasNotFound(alias)
	    );
	}
    }

}
