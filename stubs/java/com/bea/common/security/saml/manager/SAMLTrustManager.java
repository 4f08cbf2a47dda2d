package com.bea.common.security.saml.manager;

import java.security.cert.X509Certificate;

import com.bea.common.security.legacy.ExtendedSecurityServices;
import com.bea.common.security.saml.registry.SAMLCertRegLDAPDelegate;
import com.bea.common.security.saml.registry.SAMLIdentityAsserterLDAPDelegate;
import com.bea.common.security.service.SAMLKeyService;

import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.utils.CertRegLDAPDelegate;
import weblogic.security.spi.SecurityServices;

/**
 * Stand-in for the server's SAML trust manager: partner certificates by alias from the provider's
 * certificate registry (a V1 provider's own, the V2 providers' shared one), and whether a
 * certificate is trusted: registered there, or valid now and signed by a trusted CA of the server.
 */
public class SAMLTrustManager {
   private final CertRegLDAPDelegate registry;
   private final SAMLKeyService keys;

   private SAMLTrustManager(CertRegLDAPDelegate registry, SecurityServices services) {
      this.registry = registry;
      try {
         keys = (SAMLKeyService)((ExtendedSecurityServices)services).getServices().getService(SAMLKeyService.class.getName());
      } catch (Exception e) {
         throw new IllegalStateException("no SAML key service: " + e.getMessage(), e);
      }
   }

   public static SAMLTrustManager getV1Manager(ProviderMBean mbean, SecurityServices services) {
      return new SAMLTrustManager(new SAMLIdentityAsserterLDAPDelegate(mbean, services), services);
   }

   public static SAMLTrustManager getManager(ProviderMBean mbean, SecurityServices services) {
      return new SAMLTrustManager(new SAMLCertRegLDAPDelegate(mbean, services), services);
   }

   /** The certificate registered under the alias, null when there is none. */
   public X509Certificate getCertificate(String alias) {
      try {
         return registry.getCertificateFromAlias(alias);
      } catch (Exception e) {
         return null;
      }
   }

   public boolean isCertificateTrusted(X509Certificate cert) {
      if (cert == null) return false;
      X509Certificate registered = registry.getCertificateFromIssuerDNAndSerialNumber(cert.getIssuerX500Principal().getName(), cert.getSerialNumber());
      if (cert.equals(registered)) return true;
      for (X509Certificate ca : keys.getTrustedCAs()) {
         if (!ca.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) continue;
         try {
            cert.checkValidity();
            cert.verify(ca.getPublicKey());
            return true;
         } catch (Exception e) {
            // not this CA
         }
      }
      return false;
   }
}
