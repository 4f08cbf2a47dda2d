package weblogic.security.providers.pk;

import weblogic.management.security.pk.CertPathBuilderMBean;
import weblogic.security.providers.utils.CertRegManagerMBean;

/**
 * Configuration and management of the certificate registry: a cert path builder and validator
 * that accept only the certificates registered in it, by alias or in trust groups.
 */
public interface CertificateRegistryMBean extends CertPathBuilderMBean, CertRegManagerMBean, GroupCertRegManagerMBean {
}
