package com.bea.common.security.saml.registry;

import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.utils.CertRegLDAPDelegate;
import weblogic.security.spi.SecurityServices;

/**
 * Stand-in for the server's certificate registry of a SAML identity asserter (V1), in the
 * embedded LDAP server under ou=PROVIDER-NAME: the asserting parties' certificates by alias.
 */
public class SAMLIdentityAsserterLDAPDelegate extends CertRegLDAPDelegate {
   private final String name;

   public SAMLIdentityAsserterLDAPDelegate(ProviderMBean mbean, SecurityServices services) {
      super(mbean, services);
      name = mbean.getName();
   }

   protected String getRegistryDNName() { return name; }

   protected String getBaseAuditEventType() { return "SAMLIdentityAsserterCertificateRegistry"; }

   protected String getDebugLogName() { return "SecuritySAMLAtn"; }

   protected boolean ignoreCertPathValidators() { return false; }
}
