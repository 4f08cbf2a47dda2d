package weblogic.security.providers.pk;

import weblogic.management.security.pk.CertPathBuilderMBean;

/**
 * Configuration of the WebLogic cert path provider, a builder and validator of chains up to the
 * trusted CAs.
 */
public interface WebLogicCertPathProviderMBean extends CertPathBuilderMBean {
}
