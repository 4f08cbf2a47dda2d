package weblogic.management.security.authorization;

import weblogic.management.security.ProviderMBean;

/** Stand-in for the server's authorization provider configuration bean. */
public interface AuthorizerMBean extends ProviderMBean {
}
