package com.bea.common.security.saml.manager;

import java.util.List;
import java.util.Properties;

import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.saml.registry.SAMLAssertingPartyConfig;
import com.bea.common.security.saml.registry.SAMLAssertingPartyRegistry;
import com.bea.common.security.saml.registry.SAMLPartnerEntry;

import weblogic.management.security.ProviderMBean;
import weblogic.security.spi.SecurityServices;

/**
 * Stand-in for the server's asserting party configuration of a SAML identity asserter: its enabled
 * asserting parties with the provider's name mapper, found by ID or by profile, issuer and target
 * (a V1 provider's source site redirects are the single sign-on service's, not kept here).
 */
public class SAMLAPConfigManager extends SAMLPartnerConfigs {
   private SAMLAPConfigManager(SAMLAssertingPartyRegistry registry) {
      super(registry);
   }

   public static SAMLAPConfigManager getManager(ProviderMBean mbean, SecurityServices services) {
      return new SAMLAPConfigManager(new SAMLAssertingPartyRegistry(mbean, (ExtendedSecurityServices)services));
   }

   public synchronized void setV1Config(Properties assertionConfig, Properties sourceSiteRedirects, String nameMapper) {
      partners = defaults(parse(assertionConfig), nameMapper);
   }

   public synchronized void setConfig(String nameMapper) {
      partners = defaults(read(), nameMapper);
   }

   private static List<SAMLPartnerEntry> defaults(List<SAMLPartnerEntry> l, String nameMapper) {
      for (SAMLPartnerEntry p : l) ((SAMLAssertingPartyConfig)p).applyDefaults(nameMapper);
      return l;
   }

   public SAMLAssertingPartyConfig findAssertingParty(String partnerId) {
      return (SAMLAssertingPartyConfig)find(partnerId);
   }

   public SAMLAssertingPartyConfig findAssertingPartyByRequestParams(String confMethodName, String issuer, String target) {
      return (SAMLAssertingPartyConfig)find(confMethodName, target, issuer);
   }

   protected String issuer(SAMLPartnerEntry p) { return ((SAMLAssertingPartyConfig)p).getIssuerURI(); }
}
