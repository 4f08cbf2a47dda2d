package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

/**
 * The LDAP authenticator configured for Active Directory: it can read a user's groups at once
 * from the tokenGroups attribute, caching the group found for each SID.
 */
public interface ActiveDirectoryAuthenticatorMBean extends LDAPAuthenticatorMBean {
    Boolean getUseTokenGroupsForGroupMembershipLookup();
    void setUseTokenGroupsForGroupMembershipLookup(Boolean value) throws InvalidAttributeValueException;

    Boolean getEnableSIDtoGroupLookupCaching();
    void setEnableSIDtoGroupLookupCaching(Boolean value) throws InvalidAttributeValueException;

    Integer getMaxSIDToGroupLookupsInCache();
    void setMaxSIDToGroupLookupsInCache(Integer value) throws InvalidAttributeValueException;
}
