package com.bea.common.security.saml.registry;

import com.bea.common.security.legacy.ExtendedSecurityServices;

import weblogic.management.security.ProviderMBean;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;
import weblogic.security.providers.saml.registry.SAMLRelyingParty;

/** Stand-in for the server's registry of the relying parties of a realm's SAML credential mapper. */
public class SAMLRelyingPartyRegistry extends SAMLPartnerRegistry {
   public static final String NAME = "SAMLRelyingPartyRegistry";

   public SAMLRelyingPartyRegistry(ProviderMBean mbean, ExtendedSecurityServices services) {
      super(mbean, services);
   }

   public String getRegistryName() { return NAME; }

   protected SAMLPartnerEntry newEntry() { return new SAMLRelyingPartyConfig(); }

   public SAMLRelyingParty getRelyingParty(String partnerId) throws InvalidParameterException, NotFoundException {
      return (SAMLRelyingParty)getPartner(partnerId);
   }
}
