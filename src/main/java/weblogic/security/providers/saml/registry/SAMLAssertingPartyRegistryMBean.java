package weblogic.security.providers.saml.registry;

import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/** The configuration bean of the SAML asserting party registry. */
public interface SAMLAssertingPartyRegistryMBean extends SAMLPartnerRegistryMBean {
  void addAssertingParty(SAMLAssertingParty assertingParty) throws InvalidParameterException, CreateException;
  boolean assertingPartyExists(String partnerId) throws InvalidParameterException;
  SAMLAssertingParty getAssertingParty(String partnerId) throws NotFoundException, InvalidParameterException;
  String listAssertingParties(String partnerIdWildcard, int maxToReturn) throws InvalidCursorException, InvalidParameterException;
  SAMLAssertingParty newAssertingParty();
  void removeAssertingParty(String partnerId) throws NotFoundException, InvalidParameterException;
  void updateAssertingParty(SAMLAssertingParty assertingParty) throws NotFoundException, InvalidParameterException;
}
