/*
 * Extends the partner registry customizer with operations on SAML relying parties: listing them by
 * partner ID wildcard, checking and fetching one, and adding, updating, removing or creating one.
 * It is built on the same CommoMBeanInstance base as its parent, and each operation declares
 * MBeanException alongside the management exceptions for bad cursors, parameters or missing
 * entries.
 */
package weblogic.security.providers.saml.registry;

import java.io.Serializable;

import javax.management.MBeanException;

import weblogic.management.commo.CommoMBeanInstance;
import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

public class SAMLRelyingPartyRegistryImpl extends SAMLPartnerRegistryImpl implements Serializable 
{
  /**
   * A fixed serialVersionUID keeps serialized instances readable as long as the class stays
   * compatible.
   */
  static final long serialVersionUID = 1L;

  public SAMLRelyingPartyRegistryImpl(
    CommoMBeanInstance base) throws MBeanException
  {
    // All setup is left to the parent customizer.
    super(base);
  }

  /**
   * Takes a wildcard over partner IDs and an upper bound on results, matching the parameters of
   * listCertificates.
   */
  public String listRelyingParties(
    String partnerIdWildcard,
    int maxToReturn) 
    throws MBeanException, InvalidCursorException, 
    InvalidParameterException {
    return null;
  }

  public boolean relyingPartyExists(
    String partnerId) 
    throws MBeanException, InvalidParameterException {
    return false;
  }

  public SAMLRelyingParty getRelyingParty(
    String partnerId) 
    throws MBeanException, NotFoundException, InvalidParameterException {
    return null;
  }

  /**
   * Declares CreateException for a failed add and InvalidParameterException for a bad relying
   * party.
   */
  public void addRelyingParty(
    SAMLRelyingParty relyingParty) 
    throws MBeanException, InvalidParameterException, CreateException {
  }

  public void updateRelyingParty(
    SAMLRelyingParty relyingParty) 
    throws MBeanException, NotFoundException, InvalidParameterException {
  }

  public void removeRelyingParty(
    String partnerId) 
    throws MBeanException, NotFoundException, InvalidParameterException {
  }

  public SAMLRelyingParty newRelyingParty()
    throws MBeanException {
    return null;
  }
}
