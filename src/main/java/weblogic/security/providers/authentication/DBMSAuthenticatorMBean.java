package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.authentication.AuthenticatorMBean;

/**
 * Configuration of the DBMS authentication providers.
 */
public interface DBMSAuthenticatorMBean extends AuthenticatorMBean {
    String getDataSourceName();
    void setDataSourceName(String value) throws InvalidAttributeValueException;

    String getGroupMembershipSearching();
    void setGroupMembershipSearching(String value) throws InvalidAttributeValueException;

    Integer getMaxGroupMembershipSearchLevel();
    void setMaxGroupMembershipSearchLevel(Integer value) throws InvalidAttributeValueException;

    boolean isPlaintextPasswordsEnabled();
    void setPlaintextPasswordsEnabled(boolean value) throws InvalidAttributeValueException;

    Boolean getEnableGroupMembershipLookupHierarchyCaching();
    void setEnableGroupMembershipLookupHierarchyCaching(Boolean value) throws InvalidAttributeValueException;

    Integer getMaxGroupHierarchiesInCache();
    void setMaxGroupHierarchiesInCache(Integer value) throws InvalidAttributeValueException;

    Integer getGroupHierarchyCacheTTL();
    void setGroupHierarchyCacheTTL(Integer value) throws InvalidAttributeValueException;

    void setName(String value) throws InvalidAttributeValueException;

    String getCompatibilityObjectName();
}
