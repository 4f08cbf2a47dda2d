package com.bea.common.security.saml.manager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.bea.common.security.saml.registry.RegistryChangeHandler;
import com.bea.common.security.saml.registry.SAMLPartnerEntry;
import com.bea.common.security.saml.registry.SAMLPartnerRegistry;
import com.bea.common.security.saml.utils.SAMLUtil;

/**
 * The enabled partners of a SAML provider: from its V1 assertion configuration (each property a
 * partner: ID=NAME=VALUE|NAME=VALUE..., the settings of the registry's partners) or, in V2, from
 * its partner registry, read again when the registry changes.
 */
abstract class SAMLPartnerConfigs {
   protected final SAMLPartnerRegistry registry;
   protected volatile List<SAMLPartnerEntry> partners = new ArrayList<SAMLPartnerEntry>();

   SAMLPartnerConfigs(SAMLPartnerRegistry registry) {
      this.registry = registry;
   }

   /** The enabled partners of a V1 assertion configuration; a bad one stops the configuration. */
   protected List<SAMLPartnerEntry> parse(Properties config) {
      List<SAMLPartnerEntry> l = new ArrayList<SAMLPartnerEntry>();
      for (Iterator it = new java.util.TreeMap(config == null ? new Properties() : config).entrySet().iterator(); it.hasNext(); ) {
         Map.Entry e = (Map.Entry)it.next();
         SAMLPartnerEntry p = (SAMLPartnerEntry)registry.newPartnerInstance();
         p.setPartnerId((String)e.getKey());
         String[] settings = ((String)e.getValue()).split("\\|");
         for (int i = 0; i < settings.length; i++) {
            int eq = settings[i].indexOf('=');
            if (eq < 0) throw new weblogic.security.providers.saml.SAMLInvalidConfigException("AssertionConfiguration", e.getKey() + "=" + e.getValue());
            p.setProperty(settings[i].substring(0, eq).trim(), settings[i].substring(eq + 1));
         }
         String error = p.validate();
         if (error != null) throw new weblogic.security.providers.saml.SAMLInvalidConfigException("AssertionConfiguration", error);
         if (p.isEnabled()) l.add(p);
      }
      return l;
   }

   /** The enabled partners of the registry. */
   protected List<SAMLPartnerEntry> read() {
      List<SAMLPartnerEntry> l = new ArrayList<SAMLPartnerEntry>();
      for (SAMLPartnerEntry p : registry.getPartners("*")) if (p.isEnabled()) l.add(p);
      return l;
   }

   public int size() { return partners.size(); }

   public void setRegistryChangeHandler(RegistryChangeHandler handler) {
      registry.setRegistryChangeHandler(handler);
   }

   protected SAMLPartnerEntry find(String partnerId) {
      for (SAMLPartnerEntry p : partners) if (p.getPartnerId().equals(SAMLUtil.trimString(partnerId))) return p;
      return null;
   }

   /** The partner of the profile whose target URL is the longest prefix of the target, else one of the profile without a target URL. */
   protected SAMLPartnerEntry find(String confMethodName, String target, String issuer) {
      SAMLPartnerEntry best = null;
      for (SAMLPartnerEntry p : partners) {
         if (!confMethodName.equals(p.getProfileConfMethodName()) || (issuer != null && !issuer.equals(issuer(p)))) continue;
         String url = p.getTargetURL();
         if (url != null && (target == null || !target.startsWith(url))) continue;
         if (best == null || (url != null && (best.getTargetURL() == null || url.length() > best.getTargetURL().length()))) best = p;
      }
      return best;
   }

   protected String issuer(SAMLPartnerEntry p) { return null; }
}
