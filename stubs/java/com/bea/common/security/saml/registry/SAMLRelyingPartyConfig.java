package com.bea.common.security.saml.registry;

import weblogic.security.providers.saml.registry.SAMLRelyingParty;

/**
 * Stand-in for the server's relying party (a partner of a SAML credential mapper), both as the
 * registry keeps it and as the provider's configuration: besides the common settings, the
 * assertions' time to live and its offset (seconds), the DoNotCache condition, whether the signature
 * carries the certificate (KeyInfo), the SSL client certificate alias.
 */
public class SAMLRelyingPartyConfig extends SAMLPartnerEntry implements SAMLRelyingParty {
   public int getTimeToLive() { return getInt("TimeToLive", 0); }

   public int getTimeToLiveOffset() { return getInt("TimeToLiveOffset", 0); }

   public boolean isDoNotCacheCondition() { return is("DoNotCacheCondition", false); }

   public boolean isKeyinfoIncluded() { return is("KeyinfoIncluded", true); }

   public String getSSLClientCertAlias() { return get("SSLClientCertAlias"); }

   /** The provider's defaults: name mapper, time to live and its offset. */
   public void applyDefaults(String nameMapper, int timeToLive, int timeToLiveOffset) {
      applyDefaults(nameMapper);
      if (get("TimeToLive") == null) setProperty("TimeToLive", String.valueOf(timeToLive));
      if (get("TimeToLiveOffset") == null) setProperty("TimeToLiveOffset", String.valueOf(timeToLiveOffset));
   }
}
