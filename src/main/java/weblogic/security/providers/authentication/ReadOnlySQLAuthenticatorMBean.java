package weblogic.security.providers.authentication;

import javax.management.InvalidAttributeValueException;

import weblogic.management.security.authentication.GroupReaderMBean;
import weblogic.management.security.authentication.UserReaderMBean;

/**
 * Configuration and user/group reading operations of the read-only SQL authenticator.
 */
public interface ReadOnlySQLAuthenticatorMBean extends DBMSAuthenticatorMBean, UserReaderMBean, GroupReaderMBean {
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
}
