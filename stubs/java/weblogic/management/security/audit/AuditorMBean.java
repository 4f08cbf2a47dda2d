package weblogic.management.security.audit;

import weblogic.management.security.ProviderMBean;

/** Stand-in for the server's audit provider configuration bean. */
public interface AuditorMBean extends ProviderMBean {
}
