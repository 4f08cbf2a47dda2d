package weblogic.security.providers.authentication;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.Arrays;
import java.util.List;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

import weblogic.descriptor.internal.AbstractDescriptorBeanHelper;
import weblogic.management.commo.RequiredModelMBeanWrapper;
import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
 * Configuration bean of the SQL authenticator, created by SQLAuthenticatorMBeanBinder. It adds the
 * writing SQL statements and password settings to the read-only bean, with the defaults of
 * SQLAuthenticatorMBeanImplBeanInfo, and hands the editing operations to its SQLAuthenticatorImpl
 * customizer.
 */
public class SQLAuthenticatorMBeanImpl extends ReadOnlySQLAuthenticatorMBeanImpl implements SQLAuthenticatorMBean {
    private String _Name = "SQLAuthenticator";
    private String _ProviderClassName = "weblogic.security.providers.authentication.DBMSSQLAuthenticationProviderImpl";
    private String _SQLCreateUser = "INSERT INTO USERS VALUES ( ? , ? , ? )";
    private String _SQLRemoveUser = "DELETE FROM USERS WHERE U_NAME = ?";
    private String _SQLRemoveGroupMemberships = "DELETE FROM GROUPMEMBERS WHERE G_MEMBER = ? OR G_NAME = ?";
    private String _SQLSetUserDescription = "UPDATE USERS SET U_DESCRIPTION  = ? WHERE U_NAME = ?";
    private String _SQLSetUserPassword = "UPDATE USERS SET U_PASSWORD = ? WHERE U_NAME = ?";
    private String _SQLCreateGroup = "INSERT INTO GROUPS VALUES ( ? , ? )";
    private String _SQLSetGroupDescription = "UPDATE GROUPS SET G_DESCRIPTION = ? WHERE G_NAME =  ?";
    private String _SQLAddMemberToGroup = "INSERT INTO GROUPMEMBERS VALUES( ?, ?)";
    private String _SQLRemoveMemberFromGroup = "DELETE FROM GROUPMEMBERS WHERE G_NAME = ? AND G_MEMBER = ?";
    private String _SQLRemoveGroup = "DELETE FROM GROUPS WHERE G_NAME = ?";
    private String _SQLRemoveGroupMember = "DELETE FROM GROUPMEMBERS WHERE G_NAME = ?";
    private String _SQLListGroupMembers = "SELECT G_MEMBER FROM GROUPMEMBERS WHERE G_NAME = ? AND G_MEMBER LIKE ?";
    private String _PasswordAlgorithm = "SHA-1";
    private String _PasswordStyle = "SALTEDHASHED";
    private boolean _PasswordStyleRetained = true;
    private SQLAuthenticatorImpl _customizer;
    private static final List PROPERTIES = Arrays.asList(new String[] {"SQLCreateUser", "SQLRemoveUser", "SQLRemoveGroupMemberships", "SQLSetUserDescription", "SQLSetUserPassword", "SQLCreateGroup", "SQLSetGroupDescription", "SQLAddMemberToGroup", "SQLRemoveMemberFromGroup", "SQLRemoveGroup", "SQLRemoveGroupMember", "SQLListGroupMembers", "PasswordAlgorithm", "PasswordStyle", "PasswordStyleRetained"});

    public SQLAuthenticatorMBeanImpl() {
        try {
            _customizer = new SQLAuthenticatorImpl(new RequiredModelMBeanWrapper(this));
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
        return _ProviderClassName;
    }

    public void setProviderClassName(String value) throws InvalidAttributeValueException {
        _ProviderClassName = weblogic.management.configuration.LegalHelper.checkClassName(value);
    }

    public String getSQLCreateUser() {
        return _SQLCreateUser;
    }

    public void setSQLCreateUser(String value) throws InvalidAttributeValueException {
        String old = _SQLCreateUser;
        _SQLCreateUser = value;
        _postSet(index("SQLCreateUser"), old, value);
    }

    public String getSQLRemoveUser() {
        return _SQLRemoveUser;
    }

    public void setSQLRemoveUser(String value) throws InvalidAttributeValueException {
        String old = _SQLRemoveUser;
        _SQLRemoveUser = value;
        _postSet(index("SQLRemoveUser"), old, value);
    }

    public String getSQLRemoveGroupMemberships() {
        return _SQLRemoveGroupMemberships;
    }

    public void setSQLRemoveGroupMemberships(String value) throws InvalidAttributeValueException {
        String old = _SQLRemoveGroupMemberships;
        _SQLRemoveGroupMemberships = value;
        _postSet(index("SQLRemoveGroupMemberships"), old, value);
    }

    public String getSQLSetUserDescription() {
        return _SQLSetUserDescription;
    }

    public void setSQLSetUserDescription(String value) throws InvalidAttributeValueException {
        String old = _SQLSetUserDescription;
        _SQLSetUserDescription = value;
        _postSet(index("SQLSetUserDescription"), old, value);
    }

    public String getSQLSetUserPassword() {
        return _SQLSetUserPassword;
    }

    public void setSQLSetUserPassword(String value) throws InvalidAttributeValueException {
        String old = _SQLSetUserPassword;
        _SQLSetUserPassword = value;
        _postSet(index("SQLSetUserPassword"), old, value);
    }

    public String getSQLCreateGroup() {
        return _SQLCreateGroup;
    }

    public void setSQLCreateGroup(String value) throws InvalidAttributeValueException {
        String old = _SQLCreateGroup;
        _SQLCreateGroup = value;
        _postSet(index("SQLCreateGroup"), old, value);
    }

    public String getSQLSetGroupDescription() {
        return _SQLSetGroupDescription;
    }

    public void setSQLSetGroupDescription(String value) throws InvalidAttributeValueException {
        String old = _SQLSetGroupDescription;
        _SQLSetGroupDescription = value;
        _postSet(index("SQLSetGroupDescription"), old, value);
    }

    public String getSQLAddMemberToGroup() {
        return _SQLAddMemberToGroup;
    }

    public void setSQLAddMemberToGroup(String value) throws InvalidAttributeValueException {
        String old = _SQLAddMemberToGroup;
        _SQLAddMemberToGroup = value;
        _postSet(index("SQLAddMemberToGroup"), old, value);
    }

    public String getSQLRemoveMemberFromGroup() {
        return _SQLRemoveMemberFromGroup;
    }

    public void setSQLRemoveMemberFromGroup(String value) throws InvalidAttributeValueException {
        String old = _SQLRemoveMemberFromGroup;
        _SQLRemoveMemberFromGroup = value;
        _postSet(index("SQLRemoveMemberFromGroup"), old, value);
    }

    public String getSQLRemoveGroup() {
        return _SQLRemoveGroup;
    }

    public void setSQLRemoveGroup(String value) throws InvalidAttributeValueException {
        String old = _SQLRemoveGroup;
        _SQLRemoveGroup = value;
        _postSet(index("SQLRemoveGroup"), old, value);
    }

    public String getSQLRemoveGroupMember() {
        return _SQLRemoveGroupMember;
    }

    public void setSQLRemoveGroupMember(String value) throws InvalidAttributeValueException {
        String old = _SQLRemoveGroupMember;
        _SQLRemoveGroupMember = value;
        _postSet(index("SQLRemoveGroupMember"), old, value);
    }

    public String getSQLListGroupMembers() {
        return _SQLListGroupMembers;
    }

    public void setSQLListGroupMembers(String value) throws InvalidAttributeValueException {
        String old = _SQLListGroupMembers;
        _SQLListGroupMembers = value;
        _postSet(index("SQLListGroupMembers"), old, value);
    }

    public String getPasswordAlgorithm() {
        return _PasswordAlgorithm;
    }

    public void setPasswordAlgorithm(String value) throws InvalidAttributeValueException {
        String old = _PasswordAlgorithm;
        _PasswordAlgorithm = value;
        _postSet(index("PasswordAlgorithm"), old, value);
    }

    public String getPasswordStyle() {
        return _PasswordStyle;
    }

    public void setPasswordStyle(String value) throws InvalidAttributeValueException {
        String old = _PasswordStyle;
        _PasswordStyle = value;
        _postSet(index("PasswordStyle"), old, value);
    }

    public boolean isPasswordStyleRetained() {
        return _PasswordStyleRetained;
    }

    public void setPasswordStyleRetained(boolean value) throws InvalidAttributeValueException {
        boolean old = _PasswordStyleRetained;
        _PasswordStyleRetained = value;
        _postSet(index("PasswordStyleRetained"), old, value);
    }

    /**
     * This class's properties follow the read-only bean's (indices 2 to 25), in the order of PROPERTIES.
     */
    private static int index(String property) {
        return 26 + PROPERTIES.indexOf(property);
    }

    protected AbstractDescriptorBeanHelper _createHelper() {
        return new Helper(this);
    }

    protected static class Helper extends ReadOnlySQLAuthenticatorMBeanImpl.Helper {
        protected Helper(SQLAuthenticatorMBeanImpl bean) {
            super(bean);
        }

        public String getPropertyName(int propIndex) {
            return propIndex >= 26 && propIndex < 26 + PROPERTIES.size() ? (String)PROPERTIES.get(propIndex - 26) : super.getPropertyName(propIndex);
        }

        public int getPropertyIndex(String propName) {
            return PROPERTIES.contains(propName) ? index(propName) : super.getPropertyIndex(propName);
        }
    }

    public void createUser(String userName, String password, String description) throws AlreadyExistsException, InvalidParameterException {
        try {
            _customizer.createUser(userName, password, description);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void removeUser(String userName) throws NotFoundException, InvalidParameterException {
        try {
            _customizer.removeUser(userName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void setUserDescription(String userName, String description) throws NotFoundException, InvalidParameterException {
        try {
            _customizer.setUserDescription(userName, description);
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

    public void createGroup(String groupName, String description) throws AlreadyExistsException, InvalidParameterException {
        try {
            _customizer.createGroup(groupName, description);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void removeGroup(String groupName) throws NotFoundException, InvalidParameterException {
        try {
            _customizer.removeGroup(groupName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void setGroupDescription(String groupName, String description) throws NotFoundException, InvalidParameterException {
        try {
            _customizer.setGroupDescription(groupName, description);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void addMemberToGroup(String groupName, String memberUserOrGroupName) throws NotFoundException, InvalidParameterException {
        try {
            _customizer.addMemberToGroup(groupName, memberUserOrGroupName);
        } catch (MBeanException e) {
            throw new UndeclaredThrowableException(e);
        }
    }

    public void removeMemberFromGroup(String groupName, String memberUserOrGroupName) throws NotFoundException, InvalidParameterException {
        try {
            _customizer.removeMemberFromGroup(groupName, memberUserOrGroupName);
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
}
