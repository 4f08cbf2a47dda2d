package com.bea.common.security.saml.registry;

import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.utils.CertRegLDAPDelegate;
import weblogic.security.spi.SecurityServices;

/**
 * Stand-in for the server's certificate registry of the SAML V2 providers of a realm, in the
 * embedded LDAP server under ou=SAMLCertificateRegistry: the partners' certificates by alias.
 */
public class SAMLCertRegLDAPDelegate extends CertRegLDAPDelegate {
   public static final String NAME = "SAMLCertificateRegistry";

   public SAMLCertRegLDAPDelegate(ProviderMBean mbean, SecurityServices services) {
      super(mbean, services);
   }

   protected String getRegistryDNName() { return NAME; }

   protected String getBaseAuditEventType() { return "SAMLCertificateRegistry"; }

   protected String getDebugLogName() { return "SecuritySAMLLib"; }

   protected boolean ignoreCertPathValidators() { return false; }
}
