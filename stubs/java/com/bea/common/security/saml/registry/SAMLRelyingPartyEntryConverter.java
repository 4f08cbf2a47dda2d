package com.bea.common.security.saml.registry;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;

/** Stand-in for the server's converter of a SAML credential mapper's LDIF data (relying parties, certificates). */
public class SAMLRelyingPartyEntryConverter extends SAMLPartnerEntryConverter {
   public SAMLRelyingPartyEntryConverter(LoggerSpi logger, LegacyEncryptorSpi encryptor) {
      super(logger, encryptor);
   }

   String getRegistryName() { return SAMLRelyingPartyRegistry.NAME; }

   SAMLPartnerEntry newPartner() { return new SAMLRelyingPartyConfig(); }
}
