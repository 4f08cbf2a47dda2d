package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.management.utils.InvalidCursorException;
import weblogic.management.utils.InvalidParameterException;
import weblogic.management.utils.NotFoundException;

/**
 * Configuration and user/group reading operations of the read-only SQL authenticator.
 */
public interface ReadOnlySQLAuthenticatorMBean extends DBMSAuthenticatorMBean {
    boolean getDescriptionsSupported();
    void setDescriptionsSupported(boolean value) throws InvalidAttributeValueException;

    String getSQLUserExists();
    void setSQLUserExists(String value) throws InvalidAttributeValueException;
    String getSQLGetUsersPassword();
    void setSQLGetUsersPassword(String value) throws InvalidAttributeValueException;
    String getSQLListMemberGroups();
    void setSQLListMemberGroups(String value) throws InvalidAttributeValueException;
    String getSQLListUsers();
    void setSQLListUsers(String value) throws InvalidAttributeValueException;
    String getSQLGetUserDescription();
    void setSQLGetUserDescription(String value) throws InvalidAttributeValueException;
    String getSQLListGroups();
    void setSQLListGroups(String value) throws InvalidAttributeValueException;
    String getSQLGroupExists();
    void setSQLGroupExists(String value) throws InvalidAttributeValueException;
    String getSQLIsMember();
    void setSQLIsMember(String value) throws InvalidAttributeValueException;
    String getSQLGetGroupDescription();
    void setSQLGetGroupDescription(String value) throws InvalidAttributeValueException;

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
}
