package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.management.utils.AlreadyExistsException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
 * Configuration and user/group editing operations of the SQL authenticator.
 */
public interface SQLAuthenticatorMBean extends ReadOnlySQLAuthenticatorMBean {
    String getSQLCreateUser();
    void setSQLCreateUser(String value) throws InvalidAttributeValueException;
    String getSQLRemoveUser();
    void setSQLRemoveUser(String value) throws InvalidAttributeValueException;
    String getSQLRemoveGroupMemberships();
    void setSQLRemoveGroupMemberships(String value) throws InvalidAttributeValueException;
    String getSQLSetUserDescription();
    void setSQLSetUserDescription(String value) throws InvalidAttributeValueException;
    String getSQLSetUserPassword();
    void setSQLSetUserPassword(String value) throws InvalidAttributeValueException;
    String getSQLCreateGroup();
    void setSQLCreateGroup(String value) throws InvalidAttributeValueException;
    String getSQLSetGroupDescription();
    void setSQLSetGroupDescription(String value) throws InvalidAttributeValueException;
    String getSQLAddMemberToGroup();
    void setSQLAddMemberToGroup(String value) throws InvalidAttributeValueException;
    String getSQLRemoveMemberFromGroup();
    void setSQLRemoveMemberFromGroup(String value) throws InvalidAttributeValueException;
    String getSQLRemoveGroup();
    void setSQLRemoveGroup(String value) throws InvalidAttributeValueException;
    String getSQLRemoveGroupMember();
    void setSQLRemoveGroupMember(String value) throws InvalidAttributeValueException;
    String getSQLListGroupMembers();
    void setSQLListGroupMembers(String value) throws InvalidAttributeValueException;
    String getPasswordAlgorithm();
    void setPasswordAlgorithm(String value) throws InvalidAttributeValueException;
    String getPasswordStyle();
    void setPasswordStyle(String value) throws InvalidAttributeValueException;
    boolean isPasswordStyleRetained();
    void setPasswordStyleRetained(boolean value) throws InvalidAttributeValueException;

    void createUser(String userName, String password, String description)
        throws AlreadyExistsException, InvalidParameterException;
    void removeUser(String userName) throws NotFoundException, InvalidParameterException;
    void setUserDescription(String userName, String description) throws NotFoundException, InvalidParameterException;
    void changeUserPassword(String userName, String oldPassword, String newPassword)
        throws NotFoundException, InvalidParameterException;
    void resetUserPassword(String userName, String newPassword) throws NotFoundException, InvalidParameterException;
    void createGroup(String groupName, String description) throws AlreadyExistsException, InvalidParameterException;
    void removeGroup(String groupName) throws NotFoundException, InvalidParameterException;
    void setGroupDescription(String groupName, String description) throws NotFoundException, InvalidParameterException;
    void addMemberToGroup(String groupName, String memberUserOrGroupName) throws NotFoundException, InvalidParameterException;
    void removeMemberFromGroup(String groupName, String memberUserOrGroupName)
        throws NotFoundException, InvalidParameterException;
    String listGroupMembers(String groupName, String memberUserOrGroupNameWildcard, int maximumToReturn)
        throws NotFoundException, InvalidParameterException;
}
