package com.bea.common.security.saml.registry;

import com.bea.common.security.legacy.ExtendedSecurityServices;

import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.saml.registry.SAMLAssertingParty;

/** Stand-in for the server's registry of the asserting parties of a realm's SAML identity asserter. */
public class SAMLAssertingPartyRegistry extends SAMLPartnerRegistry {
   public static final String NAME = "SAMLAssertingPartyRegistry";

   public SAMLAssertingPartyRegistry(ProviderMBean mbean, ExtendedSecurityServices services) {
      super(mbean, services);
   }

   public String getRegistryName() { return NAME; }

   protected SAMLPartnerEntry newEntry() { return new SAMLAssertingPartyConfig(); }

   public SAMLAssertingParty getAssertingParty(String partnerId) throws InvalidParameterException, NotFoundException {
      return (SAMLAssertingParty)getPartner(partnerId);
   }
}
