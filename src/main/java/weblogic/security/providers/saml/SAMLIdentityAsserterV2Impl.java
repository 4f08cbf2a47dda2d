package weblogic.security.providers.saml;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.saml.registry.SAMLAssertingPartyRegistry;
import com.bea.common.security.saml.registry.SAMLCertRegLDAPDelegate;
import com.bea.common.security.saml.registry.SAMLPartnerEntry;
import com.bea.common.security.saml.registry.SAMLPartnerRegHelper;

import java.security.cert.X509Certificate;
import java.util.Properties;

import javax.management.MBeanException;
import javax.management.modelmbean.ModelMBean;

import weblogic.management.security.ProviderMBean;
import weblogic.management.security.authentication.IdentityAsserterImpl;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.ErrorCollectionException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.saml.registry.SAMLAssertingParty;

/**
 * Management Bean Implementation for the SAML version 2.0 IdentityAsserter Provider.
 */
public class SAMLIdentityAsserterV2Impl extends IdentityAsserterImpl {

    private LoggerSpi LOGGER = null;
    
    private boolean initialized = false;
    
    private SAMLPartnerRegHelper helper = null;
    private SAMLAssertingPartyRegistry partnerReg = null;
    private SAMLCertRegLDAPDelegate certReg = null;
    
    
    /**
     * Writes only when a logger is set and debug output is enabled; otherwise the call does
     * nothing.
     */
    private void logDebug(String method) {
      if(LOGGER != null && LOGGER.isDebugEnabled()) {
        LOGGER.debug("SAMLIdentityAsserterV2Impl."+method+"()");
      }
    }        
    
    public SAMLIdentityAsserterV2Impl(ModelMBean mbean) throws MBeanException {
        super(mbean);
    }

    /**
     * Builds the registries and helper once, on first use, instead of in the constructor. Every
     * public method calls this first, because partnerReg, certReg and helper stay null until it
     * has run. It is synchronized so concurrent first calls build only one set.
     */
    private synchronized void init() throws MBeanException {
      if(initialized) {
        return;
      }
      
      SAMLSecurityServiceHelper securityServiceHelper = SAMLSecurityServiceHelper.getInstance((ProviderMBean)getProxy());
      logDebug("init");

      // partnerReg must be built before helper, because the helper is given partnerReg's registry
      // name.
      partnerReg = new SAMLAssertingPartyRegistry((ProviderMBean)getProxy(),
          securityServiceHelper.getExtendedSecurityServices());
      
      certReg = new SAMLCertRegLDAPDelegate((ProviderMBean)getProxy(),
          securityServiceHelper.getExtendedSecurityServices());
      
      helper = new SAMLPartnerRegHelper(securityServiceHelper.getLogger("SecuritySAMLLib"),
          partnerReg.getRegistryName(), securityServiceHelper.getExtendedSecurityServices());
      
      // Set only after all three objects exist. If any constructor throws, the flag stays false
      // and the next call tries the whole setup again.
      initialized = true;
    }
    
    /**
     * Lists the asserting parties, filtered by the specified wildcard.
     * Return a cursor that can be accessed via the haveCurrent(), getCurrentName(),
     * advance() and close() methods.
     * @param wildcard restriction on the partners which need to be listed.
     * @param chunkSize number of matching elements to return.
     * @return cursor
     * @throws MBeanException
     * @throws InvalidParameterException
     * @throws InvalidCursorException
     */
    public String listAssertingParties(String wildcard, int chunkSize)
        throws MBeanException, InvalidParameterException, InvalidCursorException  {
      init();
      logDebug("listAssertingParties");

      // Starts a cursor over partnerReg. The returned handle is then passed to haveCurrent,
      // getCurrentName, advance and close.
      return helper.listBegin(partnerReg, wildcard, chunkSize);
    }
    
   
    /**
     * Lists the certificates, filtered by the specified wildcard.
     * Return a cursor that can be accessed via the haveCurrent(), getCurrentName(),
     * advance() and close() methods.
     * @param wildcard restriction on the certificate aliases which need to be listed.
     * @param chunkSize number of matching elements to return.
     * @return cursor
     * @throws MBeanException
     * @throws InvalidParameterException
     * @throws InvalidCursorException
     */    
    public String listCertificates(String wildcard, int chunkSize)
        throws MBeanException, InvalidParameterException, InvalidCursorException {
      init();
      logDebug("listCertificates");

      // Uses the same helper as listAssertingParties, so the cursor methods below serve both
      // lists.
      return helper.listBegin(certReg, wildcard, chunkSize);
    }
    
    /**
     * Returns true if the cursor has a current element.
     * @param cursor a handle for an iteration construct.
     * @return true if an element is currently available via getCurrentName.
     * @throws MBeanException
     * @throws InvalidCursorException
     */
    public boolean haveCurrent(String cursor) throws MBeanException, InvalidCursorException {
      init();
      logDebug("haveCurrent");
      
      // The cursor string must come from an earlier listBegin call that has not been closed.
      return helper.listHaveCurrent(cursor);
    }
    
    /**
     * Returns the element that the cursor points at.
     * @param cursor a handle for an iteration construct.
     * @return name of cursor
     * @throws MBeanException
     * @throws InvalidCursorException
     */
    public String getCurrentName(String cursor) throws MBeanException, InvalidCursorException {
      init();
      logDebug("getCurrentName");

      return helper.listGetCurrentName(cursor);
    }
    
    /**
     * Advances the cursor to the next element.
     * @param cursor a handle for an iteration construct.
     * @throws MBeanException
     * @throws InvalidCursorException
     */
    public void advance(String cursor) throws MBeanException, InvalidCursorException {
      init();
      logDebug("advance");
      
      helper.listAdvance(cursor);
    }
    
    /**
     * Closes and destroys the cursor.
     * @param cursor a handle for an iteration construct.  Must not be accessed after this call.
     * @throws MBeanException
     * @throws InvalidCursorException
     */
    public void close(String cursor) throws MBeanException, InvalidCursorException {
      init();
      logDebug("close");

      // After this call the cursor handle must not be passed to any cursor method again.
      helper.listClose(cursor);
    }
    
    /**
     * Checks to see if the specified asserting party id exists in the registry.
     * @param partnerId the asserting party id to check.
     * @return true if if the asserting party exists.
     * @throws MBeanException
     * @throws InvalidParameterException
     * @throws NotFoundException
     */
    public boolean assertingPartyExists(String partnerId)
    throws MBeanException, InvalidParameterException,
        NotFoundException {
      init();
      logDebug("relyingPartyExists");
      return partnerReg.partnerExists(partnerId);
    }
    
    /**
     * Retrieves the asserting party information for the specified asserting party.
     * @param partnerId the asserting party to check.
     * @return SAMLAssertingParty data
     * @throws MBeanException
     * @throws InvalidParameterException
     * @throws NotFoundException
     */    
    public SAMLAssertingParty getAssertingParty(String partnerId)
    throws MBeanException, InvalidParameterException,
        NotFoundException {
      init();
      logDebug("getAssertingParty");
      return partnerReg.getAssertingParty(partnerId);
    }
    
    /**
     * Adds the specified asserting party info to the registry.
     * @param partner asserting party data.
     * @throws MBeanException
     * @throws InvalidParameterException
     * @throws AlreadyExistsException
     * @throws CreateException
     */
    public void addAssertingParty(SAMLAssertingParty partner)
    throws MBeanException, InvalidParameterException,
        AlreadyExistsException, CreateException {
      init();
      logDebug("addAssertingParty");
      
      // validate the cert aliases if we're enabled
      if(partner != null && partner.isEnabled()) {
        // Only enabled partners have their aliases checked. A null or disabled partner goes to the
        // registry without validation. A null or empty alias passes validateCertAlias.
        validateCertAlias(partner.getAssertionSigningCertAlias());
        validateCertAlias(partner.getProtocolSigningCertAlias());
      }
      
      // The partner must also be a SAMLPartnerEntry, or this cast throws ClassCastException. A
      // null partner passes the cast unchanged.
      partnerReg.addPartner((SAMLPartnerEntry)partner);
    }
    
    
    /**
     * Saves the updated asserting party data.
     * @param partner asserting party data.
     * @throws MBeanException
     * @throws InvalidParameterException
     * @throws NotFoundException
     */    
    public void updateAssertingParty(SAMLAssertingParty partner)
    throws MBeanException, InvalidParameterException,
        NotFoundException {
      init();
      logDebug("updateAssertingParty");

      // validate the cert aliases if we're enabled
      if(partner != null && partner.isEnabled()) {
        // Same checks as addAssertingParty: only an enabled partner's non-empty aliases must
        // resolve to a registered certificate.
        validateCertAlias(partner.getAssertionSigningCertAlias());
        validateCertAlias(partner.getProtocolSigningCertAlias());
      }

      // The partner must also be a SAMLPartnerEntry, or this cast throws ClassCastException.
      partnerReg.updatePartner((SAMLPartnerEntry)partner);
    }
    
    
    /**
     * Removes the asserting party from the registry.
     * @param partnerId the asserting party.
     * @throws MBeanException
     * @throws InvalidParameterException
     * @throws NotFoundException
     */
    public void removeAssertingParty(String partnerId)
    throws MBeanException, InvalidParameterException,
        NotFoundException {
      init();
      logDebug("removeAssertingParty");
      partnerReg.removePartner(partnerId);
    }
    
    
    /**
     * Creates a new asserting party.
     * @return SAMLAssertingParty
     * @throws MBeanException
     */
    public SAMLAssertingParty newAssertingParty() throws MBeanException {
      init();
      logDebug("newAssertingParty");
      // The cast requires the registry to return a SAMLAssertingParty.
      return (SAMLAssertingParty)partnerReg.newPartnerInstance();
    }


    /*** Cert Registry Entries ***/
    
    /**
     * Adds an public cert to the registry.
     * @param alias of the cert.
     * @param filename of the cert.
     * @throws MBeanException
     * @throws AlreadyExistsException
     * @throws InvalidParameterException
     */
    public void registerCertificate(String alias, String filename)
    throws MBeanException,
        AlreadyExistsException, InvalidParameterException {

      init();
      logDebug("registerCertificate");

      certReg.registerCertificate(alias, filename);
    }
    
    /**
     * Removes the public cert from the registry.
     * @param alias of the cert.
     * @throws MBeanException
     * @throws NotFoundException
     * @throws InvalidParameterException
     */    
    public void unregisterCertificate(String alias)
    throws MBeanException,
        NotFoundException, InvalidParameterException {

      init();
      logDebug("unregisterCertificate");
      
      certReg.unregisterCertificate(alias);
    }
    
    /**
     * Retrieves the cert with the specified alias.
     * @param alias of the cert.
     * @return the certificate
     * @throws MBeanException
     * @throws NotFoundException
     * @throws InvalidParameterException
     */
    public X509Certificate getCertificate(String alias)
    throws MBeanException,
       NotFoundException, InvalidParameterException {
      
      init();
      logDebug("getCertificate");

      return certReg.getCertificateFromAlias(alias);
    }
    
    /**
     * Reports whether the cert exists.
     * @param alias of the cert.
     * @return true if the cert exists.
     * @throws MBeanException
     * @throws InvalidParameterException
     */
    public boolean certificateExists(String alias)
    throws MBeanException, InvalidParameterException {
      init();
      logDebug("certificateExists");
      return certReg.aliasExists(alias);
    }
    
    /**
     * Retrieves the cert with the specified alias, and copies its contents to a PEM file on
     * the Administration Server.
     * @param alias of the cert.
     * @param filename of the file in which to store the cert.
     * @throws MBeanException
     * @throws NotFoundException
     * @throws InvalidParameterException
     */
    public void copyToPEM(String alias, String filename)
    throws MBeanException, NotFoundException,
        InvalidParameterException {
      
      init();
      logDebug("copyToPEM");

      certReg.copyToPEM(alias, filename);
    }
    
    /**
     * Retrieves the cert with the specified alias, and copies its contents to a DER file on
     * the Administration Server.
     * @param alias of the cert.
     * @param filename of the file in which to store the cert.
     * @throws MBeanException
     * @throws NotFoundException
     * @throws InvalidParameterException
     */    
    public void copyToDER(String alias, String filename)
    throws MBeanException, NotFoundException,
        InvalidParameterException {
      init();
      logDebug("copyToDER");

      certReg.copyToDER(alias, filename);
    }

    
    /**
     * Import asserting parties and certificate information.
     * @param format one of the formats supported by this provider.
     * @param fileName the name of the file to import from.
     * @param constraints the import constraints.
     * @throws MBeanException
     * @throws InvalidParameterException
     * @throws ErrorCollectionException
     */
    public void importData(String format, String fileName, Properties constraints)
        throws InvalidParameterException,
            ErrorCollectionException, MBeanException {
      init();
      logDebug("importData");
      
      helper.importData(certReg, partnerReg, format, fileName, constraints);
    }
    
    /**
     * Export the asserting party and certificate information.
     * @param format signifies a reference to the list of supported formats.
     * @param fileName the file to export the configuration data to.
     * @param constraints the export constraints.
     * @throws MBeanException
     * @throws InvalidParameterException
     * @throws ErrorCollectionException
     */
    public void exportData(String format, String fileName, Properties constraints)
    throws InvalidParameterException,
        ErrorCollectionException, MBeanException {
      
      init();
      logDebug("exportData");

      helper.exportData(certReg, partnerReg, format, fileName, constraints);
    }
    
    /**
     * Checks that a certificate with the specified alias exists
     * @param alias The alias of the certificate to check
     * @throws MBeanException thrown if the cert cannot be retrieved
     * @throws InvalidParameterException no certificate with the alias exists
     */
    private void validateCertAlias(String alias) throws MBeanException,
            InvalidParameterException {
        // An unset alias is accepted. A partner need not name a certificate for each purpose.
        if (alias == null || alias.length() == 0) {
            return;
        }

        X509Certificate cert = null;
        try {
            // Goes through the public getCertificate, so init runs again. It returns at once
            // because initialization has already completed.
            cert = getCertificate(alias);
        } catch (NotFoundException e) {
            cert = null;
        }

        // A missing alias and a null lookup result are both reported as InvalidParameterException,
        // so callers see one exception type for a bad alias.
        if (cert == null) {
            throw new InvalidParameterException(
                    SecurityLogger.getCertificateAliasNotFound(alias));
        }
    }

}
