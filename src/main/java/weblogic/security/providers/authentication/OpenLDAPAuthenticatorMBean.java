package weblogic.security.providers.authentication;

/**
 * The LDAP authenticator configured for OpenLDAP; its bean changes only defaults.
 */
public interface OpenLDAPAuthenticatorMBean extends LDAPAuthenticatorMBean {
}
