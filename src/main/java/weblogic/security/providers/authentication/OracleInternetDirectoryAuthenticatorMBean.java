package weblogic.security.providers.authentication;

/**
 * The LDAP authenticator configured for Oracle Internet Directory; its bean changes only defaults.
 */
public interface OracleInternetDirectoryAuthenticatorMBean extends LDAPAuthenticatorMBean {
}
