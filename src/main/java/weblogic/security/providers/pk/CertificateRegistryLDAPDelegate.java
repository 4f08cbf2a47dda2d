package weblogic.security.providers.pk;

import weblogic.management.security.ProviderMBean;
import weblogic.security.providers.utils.CertRegLDAPDelegate;
import weblogic.security.spi.SecurityServices;

/**
 * Reusable delegate class for certificate registries backed by a LDAP server.
 */
final class CertificateRegistryLDAPDelegate extends CertRegLDAPDelegate {

  /**
   * Package-private. CertificateRegistryImpl builds this delegate for any MBean other than the
   * file-based one.
   */
  CertificateRegistryLDAPDelegate(ProviderMBean mb, SecurityServices ss) {
    super(mb,ss);
  }

  /**
   * The same name serves as the registry DN name and as the base audit event type.
   */
  protected String getRegistryDNName() {
    return "CertificateRegistry";
  }
  protected String getBaseAuditEventType() {
    return "CertificateRegistry";
  }

  protected String getDebugLogName() {
    return "SecurityCertPath";
  }

  protected boolean ignoreCertPathValidators() {
    // CertPathValidators should not be used to verify
    // certificates when they're inserted into a Registry
    return true;
  }
}
