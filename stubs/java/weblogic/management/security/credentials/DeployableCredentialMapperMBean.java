package weblogic.management.security.credentials;

/** Stand-in for the server's configuration bean of a credential mapper that takes deployed credentials. */
public interface DeployableCredentialMapperMBean extends CredentialMapperMBean {
}
