package weblogic.security.providers.authentication;

/**
 * The LDAP authenticator configured for Novell eDirectory; its bean changes only defaults.
 */
public interface NovellAuthenticatorMBean extends LDAPAuthenticatorMBean {
}
