package weblogic.management.security.authorization;

import weblogic.management.security.ProviderMBean;

/** Stand-in for the server's role mapping provider configuration bean. */
public interface RoleMapperMBean extends ProviderMBean {
}
