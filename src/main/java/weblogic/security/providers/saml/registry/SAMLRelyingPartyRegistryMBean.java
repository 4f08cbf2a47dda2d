package weblogic.security.providers.saml.registry;

import weblogic.management.utils.CreateException;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/** The configuration bean of the SAML relying party registry. */
public interface SAMLRelyingPartyRegistryMBean extends SAMLPartnerRegistryMBean {
  void addRelyingParty(SAMLRelyingParty relyingParty) throws InvalidParameterException, CreateException;
  boolean relyingPartyExists(String partnerId) throws InvalidParameterException;
  SAMLRelyingParty getRelyingParty(String partnerId) throws NotFoundException, InvalidParameterException;
  String listRelyingParties(String partnerIdWildcard, int maxToReturn) throws InvalidCursorException, InvalidParameterException;
  SAMLRelyingParty newRelyingParty();
  void removeRelyingParty(String partnerId) throws NotFoundException, InvalidParameterException;
  void updateRelyingParty(SAMLRelyingParty relyingParty) throws NotFoundException, InvalidParameterException;
}
