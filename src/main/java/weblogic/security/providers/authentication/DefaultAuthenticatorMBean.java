package weblogic.security.providers.authentication;

/**
 * Configuration of the Default authenticator on the embedded LDAP server, as far as the LDAP
 * delegate reads it.
 */
public interface DefaultAuthenticatorMBean extends LoginExceptionPropagatorMBean {
    int getMinimumPasswordLength();
    String getGroupMembershipSearching();
    Integer getMaxGroupMembershipSearchLevel();
    Boolean getUseRetrievedUserNameAsPrincipal();
    boolean isKeepAliveEnabled();
    Boolean getEnableGroupMembershipLookupHierarchyCaching();
    Integer getMaxGroupHierarchiesInCache();
    Integer getGroupHierarchyCacheTTL();
}
