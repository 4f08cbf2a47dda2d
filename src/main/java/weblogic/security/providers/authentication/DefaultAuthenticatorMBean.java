package weblogic.security.providers.authentication;

/**
 * Configuration of the Default authenticator on the embedded LDAP server, as far as the LDAP
 * delegate, the provider and its customizer read it.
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
    boolean isPasswordDigestEnabled();
    String[] getSupportedImportFormats();
    String[] getSupportedExportFormats();
}
