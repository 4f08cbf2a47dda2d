package weblogic.security.providers.authentication;

/**
 * The LDAP authenticator configured for Oracle Virtual Directory; its bean changes only defaults.
 */
public interface OracleVirtualDirectoryAuthenticatorMBean extends LDAPAuthenticatorMBean {
}
