package weblogic.security.providers.authentication;

import java.lang.reflect.UndeclaredThrowableException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import weblogic.descriptor.DescriptorBean;
import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
 * Configuration bean of the LDAP authenticator, created by LDAPAuthenticatorMBeanBinder, with the
 * defaults of LDAPAuthenticatorMBeanImplBeanInfo. Its properties take indices 10 to 52 in the order
 * of PROPERTIES, which the flavour beans (ActiveDirectory..., OpenLDAP...) share when they override
 * a default. The reading and password operations go to its LDAPAuthenticatorImpl customizer.
 */
public class LDAPAuthenticatorMBeanImpl extends LoginExceptionPropagatorMBeanImpl implements LDAPAuthenticatorMBean {
    private String _Name = "LDAPAuthenticator";
    private String _Host = "localhost";
    private boolean _SSLEnabled = false;
    private int _Port = 389;
    private String _Principal;
    private String _Credential;
    private boolean _CacheEnabled = true;
    private int _CacheSize = 32;
    private int _CacheTTL = 60;
    private boolean _FollowReferrals = true;
    private boolean _BindAnonymouslyOnReferrals = false;
    private int _ResultsTimeLimit = 0;
    private int _ConnectTimeout = 0;
    private int _ParallelConnectDelay = 0;
    private int _ConnectionRetryLimit = 1;
    private int _ConnectionPoolSize = 6;
    private Boolean _EnableGroupMembershipLookupHierarchyCaching = Boolean.TRUE;
    private Integer _MaxGroupHierarchiesInCache = Integer.valueOf(100);
    private Integer _GroupHierarchyCacheTTL = Integer.valueOf(60);
    private String _UserObjectClass = "person";
    private String _UserNameAttribute = "uid";
    private String _UserDynamicGroupDNAttribute;
    private String _UserBaseDN = "ou=people, o=example.com";
    private String _UserSearchScope = "subtree";
    private String _UserFromNameFilter = "(&(uid=%u)(objectclass=person))";
    private String _AllUsersFilter;
    private String _GroupBaseDN = "ou=groups, o=example.com";
    private String _GroupSearchScope = "subtree";
    private String _GroupFromNameFilter = "(&(cn=%g)(objectclass=groupofuniquenames))";
    private String _AllGroupsFilter;
    private String _StaticGroupObjectClass = "groupofuniquenames";
    private String _StaticGroupNameAttribute = "cn";
    private String _StaticMemberDNAttribute = "uniquemember";
    private String _StaticGroupDNsfromMemberDNFilter = "(&(uniquemember=%M)(objectclass=groupofuniquenames))";
    private String _DynamicGroupObjectClass;
    private String _DynamicGroupNameAttribute;
    private String _DynamicMemberURLAttribute;
    private String _GroupMembershipSearching = "unlimited";
    private Integer _MaxGroupMembershipSearchLevel = Integer.valueOf(0);
    private Boolean _UseRetrievedUserNameAsPrincipal = Boolean.FALSE;
    private Boolean _IgnoreDuplicateMembership = Boolean.FALSE;
    private boolean _KeepAliveEnabled = false;
    private String _GuidAttribute;
    private LDAPAuthenticatorImpl _customizer;
    private static final List PROPERTIES = Arrays.asList(new String[] {
        "Host", "SSLEnabled", "Port", "Principal", "Credential", "CredentialEncrypted", "CacheEnabled",
        "CacheSize", "CacheTTL", "FollowReferrals", "BindAnonymouslyOnReferrals", "ResultsTimeLimit",
        "ConnectTimeout", "ParallelConnectDelay", "ConnectionRetryLimit", "ConnectionPoolSize",
        "EnableGroupMembershipLookupHierarchyCaching", "MaxGroupHierarchiesInCache",
        "GroupHierarchyCacheTTL", "UserObjectClass", "UserNameAttribute", "UserDynamicGroupDNAttribute",
        "UserBaseDN", "UserSearchScope", "UserFromNameFilter", "AllUsersFilter", "GroupBaseDN",
        "GroupSearchScope", "GroupFromNameFilter", "AllGroupsFilter", "StaticGroupObjectClass",
        "StaticGroupNameAttribute", "StaticMemberDNAttribute", "StaticGroupDNsfromMemberDNFilter",
        "DynamicGroupObjectClass", "DynamicGroupNameAttribute", "DynamicMemberURLAttribute",
        "GroupMembershipSearching", "MaxGroupMembershipSearchLevel", "UseRetrievedUserNameAsPrincipal",
        "IgnoreDuplicateMembership", "KeepAliveEnabled", "GuidAttribute"});

    public LDAPAuthenticatorMBeanImpl() {
        _customizer = createCustomizer();
    }

    public LDAPAuthenticatorMBeanImpl(DescriptorBean parent, int nextObjectId) {
        super(parent, nextObjectId);
        _customizer = createCustomizer();
    }

    private LDAPAuthenticatorImpl createCustomizer() {
        try {
            return new LDAPAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String getName() {
        return _Name;
    }

    public void setName(String value) throws InvalidAttributeValueException {
        super.setName(value);
        _Name = value == null ? null : value.trim();
    }

    public String getProviderClassName() {
        return "weblogic.security.providers.authentication.LDAPAuthenticationProviderImpl";
    }

    public String getDescription() {
        return "Provider that performs LDAP authentication";
    }

    public String getVersion() {
        return "1.0";
    }

    public String getHost() {
        return _Host;
    }

    public void setHost(String value) throws InvalidAttributeValueException {
        String old = _Host;
        _Host = value;
        _postSet(index("Host"), old, value);
    }

    public boolean isSSLEnabled() {
        return _SSLEnabled;
    }

    public void setSSLEnabled(boolean value) throws InvalidAttributeValueException {
        boolean old = _SSLEnabled;
        _SSLEnabled = value;
        _postSet(index("SSLEnabled"), old, value);
    }

    public int getPort() {
        return _Port;
    }

    public void setPort(int value) throws InvalidAttributeValueException {
        int old = _Port;
        _Port = value;
        _postSet(index("Port"), old, value);
    }

    public String getPrincipal() {
        return _Principal;
    }

    public void setPrincipal(String value) throws InvalidAttributeValueException {
        String old = _Principal;
        _Principal = value;
        _postSet(index("Principal"), old, value);
    }

    public String getCredential() {
        return _Credential;
    }

    public void setCredential(String value) throws InvalidAttributeValueException {
        String old = _Credential;
        _Credential = value;
        _postSet(index("Credential"), old, value);
    }

    public boolean isCredentialSet() {
        return _isSet(index("Credential"));
    }

    public boolean isCacheEnabled() {
        return _CacheEnabled;
    }

    public void setCacheEnabled(boolean value) throws InvalidAttributeValueException {
        boolean old = _CacheEnabled;
        _CacheEnabled = value;
        _postSet(index("CacheEnabled"), old, value);
    }

    public int getCacheSize() {
        return _CacheSize;
    }

    public void setCacheSize(int value) throws InvalidAttributeValueException {
        int old = _CacheSize;
        _CacheSize = value;
        _postSet(index("CacheSize"), old, value);
    }

    public int getCacheTTL() {
        return _CacheTTL;
    }

    public void setCacheTTL(int value) throws InvalidAttributeValueException {
        int old = _CacheTTL;
        _CacheTTL = value;
        _postSet(index("CacheTTL"), old, value);
    }

    public boolean isFollowReferrals() {
        return _FollowReferrals;
    }

    public void setFollowReferrals(boolean value) throws InvalidAttributeValueException {
        boolean old = _FollowReferrals;
        _FollowReferrals = value;
        _postSet(index("FollowReferrals"), old, value);
    }

    public boolean isBindAnonymouslyOnReferrals() {
        return _BindAnonymouslyOnReferrals;
    }

    public void setBindAnonymouslyOnReferrals(boolean value) throws InvalidAttributeValueException {
        boolean old = _BindAnonymouslyOnReferrals;
        _BindAnonymouslyOnReferrals = value;
        _postSet(index("BindAnonymouslyOnReferrals"), old, value);
    }

    public int getResultsTimeLimit() {
        return _ResultsTimeLimit;
    }

    public void setResultsTimeLimit(int value) throws InvalidAttributeValueException {
        int old = _ResultsTimeLimit;
        _ResultsTimeLimit = value;
        _postSet(index("ResultsTimeLimit"), old, value);
    }

    public int getConnectTimeout() {
        return _ConnectTimeout;
    }

    public void setConnectTimeout(int value) throws InvalidAttributeValueException {
        int old = _ConnectTimeout;
        _ConnectTimeout = value;
        _postSet(index("ConnectTimeout"), old, value);
    }

    public int getParallelConnectDelay() {
        return _ParallelConnectDelay;
    }

    public void setParallelConnectDelay(int value) throws InvalidAttributeValueException {
        int old = _ParallelConnectDelay;
        _ParallelConnectDelay = value;
        _postSet(index("ParallelConnectDelay"), old, value);
    }

    public int getConnectionRetryLimit() {
        return _ConnectionRetryLimit;
    }

    public void setConnectionRetryLimit(int value) throws InvalidAttributeValueException {
        int old = _ConnectionRetryLimit;
        _ConnectionRetryLimit = value;
        _postSet(index("ConnectionRetryLimit"), old, value);
    }

    public int getConnectionPoolSize() {
        return _ConnectionPoolSize;
    }

    public void setConnectionPoolSize(int value) throws InvalidAttributeValueException {
        int old = _ConnectionPoolSize;
        _ConnectionPoolSize = value;
        _postSet(index("ConnectionPoolSize"), old, value);
    }

    public Boolean getEnableGroupMembershipLookupHierarchyCaching() {
        return _EnableGroupMembershipLookupHierarchyCaching;
    }

    public void setEnableGroupMembershipLookupHierarchyCaching(Boolean value) throws InvalidAttributeValueException {
        Boolean old = _EnableGroupMembershipLookupHierarchyCaching;
        _EnableGroupMembershipLookupHierarchyCaching = value;
        _postSet(index("EnableGroupMembershipLookupHierarchyCaching"), old, value);
    }

    public Integer getMaxGroupHierarchiesInCache() {
        return _MaxGroupHierarchiesInCache;
    }

    public void setMaxGroupHierarchiesInCache(Integer value) throws InvalidAttributeValueException {
        Integer old = _MaxGroupHierarchiesInCache;
        _MaxGroupHierarchiesInCache = value;
        _postSet(index("MaxGroupHierarchiesInCache"), old, value);
    }

    public Integer getGroupHierarchyCacheTTL() {
        return _GroupHierarchyCacheTTL;
    }

    public void setGroupHierarchyCacheTTL(Integer value) throws InvalidAttributeValueException {
        Integer old = _GroupHierarchyCacheTTL;
        _GroupHierarchyCacheTTL = value;
        _postSet(index("GroupHierarchyCacheTTL"), old, value);
    }

    public String getUserObjectClass() {
        return _UserObjectClass;
    }

    public void setUserObjectClass(String value) throws InvalidAttributeValueException {
        String old = _UserObjectClass;
        _UserObjectClass = value;
        _postSet(index("UserObjectClass"), old, value);
    }

    public String getUserNameAttribute() {
        return _UserNameAttribute;
    }

    public void setUserNameAttribute(String value) throws InvalidAttributeValueException {
        String old = _UserNameAttribute;
        _UserNameAttribute = value;
        _postSet(index("UserNameAttribute"), old, value);
    }

    public String getUserDynamicGroupDNAttribute() {
        return _UserDynamicGroupDNAttribute;
    }

    public void setUserDynamicGroupDNAttribute(String value) throws InvalidAttributeValueException {
        String old = _UserDynamicGroupDNAttribute;
        _UserDynamicGroupDNAttribute = value;
        _postSet(index("UserDynamicGroupDNAttribute"), old, value);
    }

    public String getUserBaseDN() {
        return _UserBaseDN;
    }

    public void setUserBaseDN(String value) throws InvalidAttributeValueException {
        String old = _UserBaseDN;
        _UserBaseDN = value;
        _postSet(index("UserBaseDN"), old, value);
    }

    public String getUserSearchScope() {
        return _UserSearchScope;
    }

    public void setUserSearchScope(String value) throws InvalidAttributeValueException {
        String old = _UserSearchScope;
        _UserSearchScope = value;
        _postSet(index("UserSearchScope"), old, value);
    }

    public String getUserFromNameFilter() {
        return _UserFromNameFilter;
    }

    public void setUserFromNameFilter(String value) throws InvalidAttributeValueException {
        String old = _UserFromNameFilter;
        _UserFromNameFilter = value;
        _postSet(index("UserFromNameFilter"), old, value);
    }

    public String getAllUsersFilter() {
        return _AllUsersFilter;
    }

    public void setAllUsersFilter(String value) throws InvalidAttributeValueException {
        String old = _AllUsersFilter;
        _AllUsersFilter = value;
        _postSet(index("AllUsersFilter"), old, value);
    }

    public String getGroupBaseDN() {
        return _GroupBaseDN;
    }

    public void setGroupBaseDN(String value) throws InvalidAttributeValueException {
        String old = _GroupBaseDN;
        _GroupBaseDN = value;
        _postSet(index("GroupBaseDN"), old, value);
    }

    public String getGroupSearchScope() {
        return _GroupSearchScope;
    }

    public void setGroupSearchScope(String value) throws InvalidAttributeValueException {
        String old = _GroupSearchScope;
        _GroupSearchScope = value;
        _postSet(index("GroupSearchScope"), old, value);
    }

    public String getGroupFromNameFilter() {
        return _GroupFromNameFilter;
    }

    public void setGroupFromNameFilter(String value) throws InvalidAttributeValueException {
        String old = _GroupFromNameFilter;
        _GroupFromNameFilter = value;
        _postSet(index("GroupFromNameFilter"), old, value);
    }

    public String getAllGroupsFilter() {
        return _AllGroupsFilter;
    }

    public void setAllGroupsFilter(String value) throws InvalidAttributeValueException {
        String old = _AllGroupsFilter;
        _AllGroupsFilter = value;
        _postSet(index("AllGroupsFilter"), old, value);
    }

    public String getStaticGroupObjectClass() {
        return _StaticGroupObjectClass;
    }

    public void setStaticGroupObjectClass(String value) throws InvalidAttributeValueException {
        String old = _StaticGroupObjectClass;
        _StaticGroupObjectClass = value;
        _postSet(index("StaticGroupObjectClass"), old, value);
    }

    public String getStaticGroupNameAttribute() {
        return _StaticGroupNameAttribute;
    }

    public void setStaticGroupNameAttribute(String value) throws InvalidAttributeValueException {
        String old = _StaticGroupNameAttribute;
        _StaticGroupNameAttribute = value;
        _postSet(index("StaticGroupNameAttribute"), old, value);
    }

    public String getStaticMemberDNAttribute() {
        return _StaticMemberDNAttribute;
    }

    public void setStaticMemberDNAttribute(String value) throws InvalidAttributeValueException {
        String old = _StaticMemberDNAttribute;
        _StaticMemberDNAttribute = value;
        _postSet(index("StaticMemberDNAttribute"), old, value);
    }

    public String getStaticGroupDNsfromMemberDNFilter() {
        return _StaticGroupDNsfromMemberDNFilter;
    }

    public void setStaticGroupDNsfromMemberDNFilter(String value) throws InvalidAttributeValueException {
        String old = _StaticGroupDNsfromMemberDNFilter;
        _StaticGroupDNsfromMemberDNFilter = value;
        _postSet(index("StaticGroupDNsfromMemberDNFilter"), old, value);
    }

    public String getDynamicGroupObjectClass() {
        return _DynamicGroupObjectClass;
    }

    public void setDynamicGroupObjectClass(String value) throws InvalidAttributeValueException {
        String old = _DynamicGroupObjectClass;
        _DynamicGroupObjectClass = value;
        _postSet(index("DynamicGroupObjectClass"), old, value);
    }

    public String getDynamicGroupNameAttribute() {
        return _DynamicGroupNameAttribute;
    }

    public void setDynamicGroupNameAttribute(String value) throws InvalidAttributeValueException {
        String old = _DynamicGroupNameAttribute;
        _DynamicGroupNameAttribute = value;
        _postSet(index("DynamicGroupNameAttribute"), old, value);
    }

    public String getDynamicMemberURLAttribute() {
        return _DynamicMemberURLAttribute;
    }

    public void setDynamicMemberURLAttribute(String value) throws InvalidAttributeValueException {
        String old = _DynamicMemberURLAttribute;
        _DynamicMemberURLAttribute = value;
        _postSet(index("DynamicMemberURLAttribute"), old, value);
    }

    public String getGroupMembershipSearching() {
        return _GroupMembershipSearching;
    }

    public void setGroupMembershipSearching(String value) throws InvalidAttributeValueException {
        String old = _GroupMembershipSearching;
        _GroupMembershipSearching = value;
        _postSet(index("GroupMembershipSearching"), old, value);
    }

    public Integer getMaxGroupMembershipSearchLevel() {
        return _MaxGroupMembershipSearchLevel;
    }

    public void setMaxGroupMembershipSearchLevel(Integer value) throws InvalidAttributeValueException {
        Integer old = _MaxGroupMembershipSearchLevel;
        _MaxGroupMembershipSearchLevel = value;
        _postSet(index("MaxGroupMembershipSearchLevel"), old, value);
    }

    public Boolean getUseRetrievedUserNameAsPrincipal() {
        return _UseRetrievedUserNameAsPrincipal;
    }

    public void setUseRetrievedUserNameAsPrincipal(Boolean value) throws InvalidAttributeValueException {
        Boolean old = _UseRetrievedUserNameAsPrincipal;
        _UseRetrievedUserNameAsPrincipal = value;
        _postSet(index("UseRetrievedUserNameAsPrincipal"), old, value);
    }

    public Boolean getIgnoreDuplicateMembership() {
        return _IgnoreDuplicateMembership;
    }

    public void setIgnoreDuplicateMembership(Boolean value) throws InvalidAttributeValueException {
        Boolean old = _IgnoreDuplicateMembership;
        _IgnoreDuplicateMembership = value;
        _postSet(index("IgnoreDuplicateMembership"), old, value);
    }

    public boolean isKeepAliveEnabled() {
        return _KeepAliveEnabled;
    }

    public void setKeepAliveEnabled(boolean value) throws InvalidAttributeValueException {
        boolean old = _KeepAliveEnabled;
        _KeepAliveEnabled = value;
        _postSet(index("KeepAliveEnabled"), old, value);
    }

    public String getGuidAttribute() {
        return _GuidAttribute;
    }

    public void setGuidAttribute(String value) throws InvalidAttributeValueException {
        String old = _GuidAttribute;
        _GuidAttribute = value;
        _postSet(index("GuidAttribute"), old, value);
    }

    /** The credential encrypted as the domain's encryptor writes it. */
    public byte[] getCredentialEncrypted() {
        return _Credential == null ? null : _encrypt("Credential", _Credential);
    }

    public void setCredentialEncrypted(byte[] value) throws InvalidAttributeValueException {
        byte[] old = getCredentialEncrypted();
        _Credential = value == null ? null : _decrypt("Credential", value);
        _postSet(index("CredentialEncrypted"), old, value);
    }

    public boolean isCredentialEncryptedSet() {
        return _isSet(index("CredentialEncrypted"));
    }

    public void setCredentialEncryptedAsString(String value) throws InvalidAttributeValueException {
        setCredentialEncrypted(value == null ? null : value.getBytes(StandardCharsets.UTF_8));
    }

    private static int index(String property) {
        return 10 + PROPERTIES.indexOf(property);
    }

    protected AbstractDescriptorBeanHelper _createHelper() {
        return new Helper(this);
    }

    public String wls_getInterfaceClassName() {
        return "weblogic.security.providers.authentication.LDAPAuthenticatorMBean";
    }

    public static class SchemaHelper2 extends LoginExceptionPropagatorMBeanImpl.SchemaHelper2 {
    }

    public static class SchemaHelper extends LoginExceptionPropagatorMBeanImpl.SchemaHelper {
    }

    protected static class Helper extends LoginExceptionPropagatorMBeanImpl.Helper {
        protected Helper(LDAPAuthenticatorMBeanImpl bean) {
            super(bean);
        }

        public String getPropertyName(int propIndex) {
            return propIndex >= 10 && propIndex < 10 + PROPERTIES.size() ? (String)PROPERTIES.get(propIndex - 10) : super.getPropertyName(propIndex);
        }

        public int getPropertyIndex(String propName) {
            return PROPERTIES.contains(propName) ? index(propName) : super.getPropertyIndex(propName);
        }
    }

    public boolean haveCurrent(String cursor) throws InvalidCursorException {
        try {
            return _customizer.haveCurrent(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void advance(String cursor) throws InvalidCursorException {
        try {
            _customizer.advance(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void close(String cursor) throws InvalidCursorException {
        try {
            _customizer.close(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String getCurrentName(String cursor) throws InvalidCursorException {
        try {
            return _customizer.getCurrentName(cursor);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public boolean userExists(String userName) throws InvalidParameterException {
        try {
            return _customizer.userExists(userName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listUsers(String userNameWildcard, int maximumToReturn) throws InvalidParameterException {
        try {
            return _customizer.listUsers(userNameWildcard, maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String getUserDescription(String userName) throws NotFoundException, InvalidParameterException {
        try {
            return _customizer.getUserDescription(userName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public boolean groupExists(String groupName) throws InvalidParameterException {
        try {
            return _customizer.groupExists(groupName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listGroups(String groupNameWildcard, int maximumToReturn) throws InvalidParameterException {
        try {
            return _customizer.listGroups(groupNameWildcard, maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String getGroupDescription(String groupName) throws NotFoundException, InvalidParameterException {
        try {
            return _customizer.getGroupDescription(groupName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public boolean isMember(String parentGroupName, String memberUserOrGroupName, boolean recursive) throws NotFoundException, InvalidParameterException {
        try {
            return _customizer.isMember(parentGroupName, memberUserOrGroupName, recursive);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listGroupMembers(String groupName, String memberUserOrGroupNameWildcard, int maximumToReturn) throws NotFoundException, InvalidParameterException {
        try {
            return _customizer.listGroupMembers(groupName, memberUserOrGroupNameWildcard, maximumToReturn);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public String listMemberGroups(String memberUserOrGroupName) throws NotFoundException, InvalidParameterException {
        try {
            return _customizer.listMemberGroups(memberUserOrGroupName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void changeUserPassword(String userName, String oldPassword, String newPassword) throws NotFoundException, InvalidParameterException {
        try {
            _customizer.changeUserPassword(userName, oldPassword, newPassword);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void resetUserPassword(String userName, String newPassword) throws NotFoundException, InvalidParameterException {
        try {
            _customizer.resetUserPassword(userName, newPassword);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }
}
