package weblogic.security.providers.realmadapter;

import weblogic.management.security.authorization.AuthorizerMBean;

/**
 * Configuration of the realm adapter authorizer: whether a WLSUser principal, when the subject has
 * no realm adapter user, stands for the compatibility realm's user of that name.
 */
public interface RealmAdapterAuthorizerMBean extends AuthorizerMBean {
    boolean getWLSUserPrincipalAllowed();
}
