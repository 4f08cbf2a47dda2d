package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
 * Configuration of the LDAP authentication providers: the directory server and how to connect,
 * the user and group schema, group membership searching and caching; and the user and group
 * reading and password operations. Each directory flavour's subinterface changes only defaults.
 */
public interface LDAPAuthenticatorMBean extends LoginExceptionPropagatorMBean {
    String getHost();
    void setHost(String value) throws InvalidAttributeValueException;
    boolean isSSLEnabled();
    void setSSLEnabled(boolean value) throws InvalidAttributeValueException;
    int getPort();
    void setPort(int value) throws InvalidAttributeValueException;
    String getPrincipal();
    void setPrincipal(String value) throws InvalidAttributeValueException;
    String getCredential();
    void setCredential(String value) throws InvalidAttributeValueException;
    byte[] getCredentialEncrypted();
    void setCredentialEncrypted(byte[] value) throws InvalidAttributeValueException;
    boolean isCacheEnabled();
    void setCacheEnabled(boolean value) throws InvalidAttributeValueException;
    int getCacheSize();
    void setCacheSize(int value) throws InvalidAttributeValueException;
    int getCacheTTL();
    void setCacheTTL(int value) throws InvalidAttributeValueException;
    boolean isFollowReferrals();
    void setFollowReferrals(boolean value) throws InvalidAttributeValueException;
    boolean isBindAnonymouslyOnReferrals();
    void setBindAnonymouslyOnReferrals(boolean value) throws InvalidAttributeValueException;
    int getResultsTimeLimit();
    void setResultsTimeLimit(int value) throws InvalidAttributeValueException;
    int getConnectTimeout();
    void setConnectTimeout(int value) throws InvalidAttributeValueException;
    int getParallelConnectDelay();
    void setParallelConnectDelay(int value) throws InvalidAttributeValueException;
    int getConnectionRetryLimit();
    void setConnectionRetryLimit(int value) throws InvalidAttributeValueException;
    int getConnectionPoolSize();
    void setConnectionPoolSize(int value) throws InvalidAttributeValueException;
    Boolean getEnableGroupMembershipLookupHierarchyCaching();
    void setEnableGroupMembershipLookupHierarchyCaching(Boolean value) throws InvalidAttributeValueException;
    Integer getMaxGroupHierarchiesInCache();
    void setMaxGroupHierarchiesInCache(Integer value) throws InvalidAttributeValueException;
    Integer getGroupHierarchyCacheTTL();
    void setGroupHierarchyCacheTTL(Integer value) throws InvalidAttributeValueException;
    String getUserObjectClass();
    void setUserObjectClass(String value) throws InvalidAttributeValueException;
    String getUserNameAttribute();
    void setUserNameAttribute(String value) throws InvalidAttributeValueException;
    String getUserDynamicGroupDNAttribute();
    void setUserDynamicGroupDNAttribute(String value) throws InvalidAttributeValueException;
    String getUserBaseDN();
    void setUserBaseDN(String value) throws InvalidAttributeValueException;
    String getUserSearchScope();
    void setUserSearchScope(String value) throws InvalidAttributeValueException;
    String getUserFromNameFilter();
    void setUserFromNameFilter(String value) throws InvalidAttributeValueException;
    String getAllUsersFilter();
    void setAllUsersFilter(String value) throws InvalidAttributeValueException;
    String getGroupBaseDN();
    void setGroupBaseDN(String value) throws InvalidAttributeValueException;
    String getGroupSearchScope();
    void setGroupSearchScope(String value) throws InvalidAttributeValueException;
    String getGroupFromNameFilter();
    void setGroupFromNameFilter(String value) throws InvalidAttributeValueException;
    String getAllGroupsFilter();
    void setAllGroupsFilter(String value) throws InvalidAttributeValueException;
    String getStaticGroupObjectClass();
    void setStaticGroupObjectClass(String value) throws InvalidAttributeValueException;
    String getStaticGroupNameAttribute();
    void setStaticGroupNameAttribute(String value) throws InvalidAttributeValueException;
    String getStaticMemberDNAttribute();
    void setStaticMemberDNAttribute(String value) throws InvalidAttributeValueException;
    String getStaticGroupDNsfromMemberDNFilter();
    void setStaticGroupDNsfromMemberDNFilter(String value) throws InvalidAttributeValueException;
    String getDynamicGroupObjectClass();
    void setDynamicGroupObjectClass(String value) throws InvalidAttributeValueException;
    String getDynamicGroupNameAttribute();
    void setDynamicGroupNameAttribute(String value) throws InvalidAttributeValueException;
    String getDynamicMemberURLAttribute();
    void setDynamicMemberURLAttribute(String value) throws InvalidAttributeValueException;
    String getGroupMembershipSearching();
    void setGroupMembershipSearching(String value) throws InvalidAttributeValueException;
    Integer getMaxGroupMembershipSearchLevel();
    void setMaxGroupMembershipSearchLevel(Integer value) throws InvalidAttributeValueException;
    Boolean getUseRetrievedUserNameAsPrincipal();
    void setUseRetrievedUserNameAsPrincipal(Boolean value) throws InvalidAttributeValueException;
    Boolean getIgnoreDuplicateMembership();
    void setIgnoreDuplicateMembership(Boolean value) throws InvalidAttributeValueException;
    boolean isKeepAliveEnabled();
    void setKeepAliveEnabled(boolean value) throws InvalidAttributeValueException;
    String getGuidAttribute();
    void setGuidAttribute(String value) throws InvalidAttributeValueException;

    boolean haveCurrent(String cursor) throws InvalidCursorException;
    void advance(String cursor) throws InvalidCursorException;
    void close(String cursor) throws InvalidCursorException;
    String getCurrentName(String cursor) throws InvalidCursorException;

    boolean userExists(String userName) throws InvalidParameterException;
    String listUsers(String userNameWildcard, int maximumToReturn) throws InvalidParameterException;
    String getUserDescription(String userName) throws NotFoundException, InvalidParameterException;
    boolean groupExists(String groupName) throws InvalidParameterException;
    String listGroups(String groupNameWildcard, int maximumToReturn) throws InvalidParameterException;
    String getGroupDescription(String groupName) throws NotFoundException, InvalidParameterException;
    boolean isMember(String parentGroupName, String memberUserOrGroupName, boolean recursive)
        throws NotFoundException, InvalidParameterException;
    String listGroupMembers(String groupName, String memberUserOrGroupNameWildcard, int maximumToReturn)
        throws NotFoundException, InvalidParameterException;
    String listMemberGroups(String memberUserOrGroupName) throws NotFoundException, InvalidParameterException;
    void changeUserPassword(String userName, String oldPassword, String newPassword)
        throws NotFoundException, InvalidParameterException;
    void resetUserPassword(String userName, String newPassword) throws NotFoundException, InvalidParameterException;
}
