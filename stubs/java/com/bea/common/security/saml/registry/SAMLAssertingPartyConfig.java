package com.bea.common.security.saml.registry;

import weblogic.security.providers.saml.registry.SAMLAssertingParty;

/**
 * Stand-in for the server's asserting party (a partner of a SAML identity asserter), both as the
 * registry keeps it and as the provider's configuration: besides the common settings, the issuer
 * URI, the aliases of the certificates that verify its signatures, whether a user without an
 * account may log in (virtual user) and, in V1, whether the sender must be trusted.
 */
public class SAMLAssertingPartyConfig extends SAMLPartnerEntry implements SAMLAssertingParty {
   public String getIssuerURI() { return get("IssuerURI"); }

   public String getAssertionSigningCertAlias() { return get("AssertionSigningCertAlias"); }

   public String getProtocolSigningCertAlias() { return get("ProtocolSigningCertAlias"); }

   public boolean isVirtualUserEnabled() { return is("VirtualUserEnabled", false); }

   public boolean isTrustedSender() { return is("TrustedSender", false); }

}
