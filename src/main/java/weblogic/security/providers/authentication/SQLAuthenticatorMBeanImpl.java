package weblogic.security.providers.authentication;

import java.lang.reflect.UndeclaredThrowableException;

import javax.management.InvalidAttributeValueException;
import javax.management.MBeanException;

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
        _SQLCreateUser = value;
    }

    public String getSQLRemoveUser() {
        return _SQLRemoveUser;
    }

    public void setSQLRemoveUser(String value) throws InvalidAttributeValueException {
        _SQLRemoveUser = value;
    }

    public String getSQLRemoveGroupMemberships() {
        return _SQLRemoveGroupMemberships;
    }

    public void setSQLRemoveGroupMemberships(String value) throws InvalidAttributeValueException {
        _SQLRemoveGroupMemberships = value;
    }

    public String getSQLSetUserDescription() {
        return _SQLSetUserDescription;
    }

    public void setSQLSetUserDescription(String value) throws InvalidAttributeValueException {
        _SQLSetUserDescription = value;
    }

    public String getSQLSetUserPassword() {
        return _SQLSetUserPassword;
    }

    public void setSQLSetUserPassword(String value) throws InvalidAttributeValueException {
        _SQLSetUserPassword = value;
    }

    public String getSQLCreateGroup() {
        return _SQLCreateGroup;
    }

    public void setSQLCreateGroup(String value) throws InvalidAttributeValueException {
        _SQLCreateGroup = value;
    }

    public String getSQLSetGroupDescription() {
        return _SQLSetGroupDescription;
    }

    public void setSQLSetGroupDescription(String value) throws InvalidAttributeValueException {
        _SQLSetGroupDescription = value;
    }

    public String getSQLAddMemberToGroup() {
        return _SQLAddMemberToGroup;
    }

    public void setSQLAddMemberToGroup(String value) throws InvalidAttributeValueException {
        _SQLAddMemberToGroup = value;
    }

    public String getSQLRemoveMemberFromGroup() {
        return _SQLRemoveMemberFromGroup;
    }

    public void setSQLRemoveMemberFromGroup(String value) throws InvalidAttributeValueException {
        _SQLRemoveMemberFromGroup = value;
    }

    public String getSQLRemoveGroup() {
        return _SQLRemoveGroup;
    }

    public void setSQLRemoveGroup(String value) throws InvalidAttributeValueException {
        _SQLRemoveGroup = value;
    }

    public String getSQLRemoveGroupMember() {
        return _SQLRemoveGroupMember;
    }

    public void setSQLRemoveGroupMember(String value) throws InvalidAttributeValueException {
        _SQLRemoveGroupMember = value;
    }

    public String getSQLListGroupMembers() {
        return _SQLListGroupMembers;
    }

    public void setSQLListGroupMembers(String value) throws InvalidAttributeValueException {
        _SQLListGroupMembers = value;
    }

    public String getPasswordAlgorithm() {
        return _PasswordAlgorithm;
    }

    public void setPasswordAlgorithm(String value) throws InvalidAttributeValueException {
        _PasswordAlgorithm = value;
    }

    public String getPasswordStyle() {
        return _PasswordStyle;
    }

    public void setPasswordStyle(String value) throws InvalidAttributeValueException {
        _PasswordStyle = value;
    }

    public boolean isPasswordStyleRetained() {
        return _PasswordStyleRetained;
    }

    public void setPasswordStyleRetained(boolean value) throws InvalidAttributeValueException {
        _PasswordStyleRetained = value;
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
