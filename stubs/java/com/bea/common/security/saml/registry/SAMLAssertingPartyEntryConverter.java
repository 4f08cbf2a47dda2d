package com.bea.common.security.saml.registry;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.legacy.spi.LegacyEncryptorSpi;

/** Stand-in for the server's converter of a SAML identity asserter's LDIF data (asserting parties, certificates). */
public class SAMLAssertingPartyEntryConverter extends SAMLPartnerEntryConverter {
   public SAMLAssertingPartyEntryConverter(LoggerSpi logger, LegacyEncryptorSpi encryptor) {
      super(logger, encryptor);
   }

   String getRegistryName() { return SAMLAssertingPartyRegistry.NAME; }

   SAMLPartnerEntry newPartner() { return new SAMLAssertingPartyConfig(); }
}
