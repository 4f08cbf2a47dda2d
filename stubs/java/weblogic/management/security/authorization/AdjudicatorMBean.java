package weblogic.management.security.authorization;

import weblogic.management.security.ProviderMBean;

/** Stand-in for the server's adjudication provider configuration bean. */
public interface AdjudicatorMBean extends ProviderMBean {
}
