package weblogic.security.providers.authentication;

/**
 * The LDAP authenticator configured for iPlanet directory server; its bean changes only defaults.
 */
public interface IPlanetAuthenticatorMBean extends LDAPAuthenticatorMBean {
}
