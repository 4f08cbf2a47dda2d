package weblogic.management.security.pk;

import weblogic.management.security.ProviderMBean;

/** Stand-in for the server's configuration bean of a cert path builder provider. */
public interface CertPathBuilderMBean extends ProviderMBean {
}
