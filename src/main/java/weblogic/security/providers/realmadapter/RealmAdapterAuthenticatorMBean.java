package weblogic.security.providers.realmadapter;

import weblogic.management.security.authentication.IdentityAsserterMBean;
import weblogic.security.providers.authentication.LoginExceptionPropagatorMBean;

/**
 * Configuration of the realm adapter authenticator: the control flag and cause propagation of its
 * login module, and the token types (AuthenticatedUser, X.509) it asserts.
 */
public interface RealmAdapterAuthenticatorMBean extends LoginExceptionPropagatorMBean, IdentityAsserterMBean {
}
