package com.bea.common.security.saml.manager;

import java.util.List;
import java.util.Properties;

import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.saml.registry.SAMLPartnerEntry;
import com.bea.common.security.saml.registry.SAMLRelyingPartyConfig;
import com.bea.common.security.saml.registry.SAMLRelyingPartyRegistry;

import weblogic.management.security.ProviderMBean;
import weblogic.security.spi.SecurityServices;

/**
 * Stand-in for the server's relying party configuration of a SAML credential mapper: its enabled
 * relying parties with the provider's defaults (name mapper, time to live and offset) and its name
 * qualifier.
 */
public class SAMLRPConfigManager extends SAMLPartnerConfigs {
   private String nameQualifier;

   private SAMLRPConfigManager(SAMLRelyingPartyRegistry registry) {
      super(registry);
   }

   public static SAMLRPConfigManager getManager(ProviderMBean mbean, SecurityServices services) {
      return new SAMLRPConfigManager(new SAMLRelyingPartyRegistry(mbean, (ExtendedSecurityServices)services));
   }

   /** The relying parties of a V1 provider's assertion configuration. */
   public synchronized void setV1Config(Properties assertionConfig, String nameMapper, String nameQualifier, int timeToLive, int timeToLiveOffset) {
      partners = defaults(parse(assertionConfig), nameMapper, timeToLive, timeToLiveOffset);
      this.nameQualifier = nameQualifier;
   }

   /** The relying parties of the registry. */
   public synchronized void setConfig(String nameMapper, String nameQualifier, int timeToLive, int timeToLiveOffset) {
      partners = defaults(read(), nameMapper, timeToLive, timeToLiveOffset);
      this.nameQualifier = nameQualifier;
   }

   private static List<SAMLPartnerEntry> defaults(List<SAMLPartnerEntry> l, String nameMapper, int timeToLive, int timeToLiveOffset) {
      for (SAMLPartnerEntry p : l) ((SAMLRelyingPartyConfig)p).applyDefaults(nameMapper, timeToLive, timeToLiveOffset);
      return l;
   }

   public String getDefaultNameQualifier() { return nameQualifier; }

   public SAMLRelyingPartyConfig findRelyingParty(String partnerId) {
      return (SAMLRelyingPartyConfig)find(partnerId);
   }

   public SAMLRelyingPartyConfig findRelyingPartyByRequestParams(String confMethodName, String targetURL) {
      return (SAMLRelyingPartyConfig)find(confMethodName, targetURL, null);
   }
}
