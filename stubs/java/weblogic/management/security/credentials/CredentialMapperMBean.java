package weblogic.management.security.credentials;

import weblogic.management.security.ProviderMBean;

/** Stand-in for the server's credential mapping provider configuration bean. */
public interface CredentialMapperMBean extends ProviderMBean {
}
