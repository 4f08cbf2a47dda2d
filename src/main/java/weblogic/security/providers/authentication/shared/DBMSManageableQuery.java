package weblogic.security.providers.authentication.shared;

import java.sql.SQLException;
import java.util.Enumeration;

/**
 * An <code>DBMSManageableQuery</code> extends the basic DBMSReadOnlyQuery interface,
 * making it easy to write providers that need to be able to manage their users, groups.
 * 
 */
public interface DBMSManageableQuery extends DBMSReadOnlyQuery {

    /**
     * Returns the members of the given group that match the given wildcard.
     * 
     */
    public Enumeration executeListGroupMembers(String group, String matchingWildCard, int max) throws SQLException, NotUniqueException;

    /**
     * Lets you create a group.
     * 
     * Will throw suitable exceptions if the group could not be created, either due to
     * previous existence or connectivity issues.
     * 
     */
    public void executeCreateGroup(String group) throws SQLException, NotUniqueException;
    /**
     * This overload also stores a description. In DBMSSQLManageableQueryImpl the description is
     * checked with verifyInputCharactersDescription, and the group is checked with the name rules.
     */
    public void executeCreateGroup(String group, String description) throws SQLException, NotUniqueException;
    
    /**
     * Lets you create a user.
     * 
     * Will throw suitable exceptions if the user could not be created, 
     * either due to previous existence or connectivity issues.
     * 
     */
    public void executeCreateUser(String user, String password) throws SQLException, NotUniqueException;
    /**
     * This overload also stores a description. In DBMSSQLManageableQueryImpl only the user and
     * description go through character checks. The password is bound to the statement without a
     * character check.
     */
    public void executeCreateUser(String user, String password, String description) throws SQLException, NotUniqueException;

    
    /**
     * Sets the description on the given user or group.
     * 
     */
    public void executeSetGroupDescription(String group, String description) throws SQLException, NotUniqueException;
    /**
     * Callers pass the name first, but the delegate SQL expects the description as parameter 1.
     * DBMSSQLManageableQueryImpl swaps the two when binding.
     */
    public void executeSetUserDescription(String user, String description) throws SQLException, NotUniqueException;
    

    /**
     * Sets the given user's password.
     * 
     */
    public void executeSetUserPassword(String user, String password) throws SQLException, NotUniqueException;

    /**
     * Adds the given member to a group.
     * 
     * Will throw suitable exceptions if the member could not be added, 
     * either due to previous existence or connectivity issues.
     * 
     */
    public void executeAddMemberToGroup(String member, String group) throws SQLException, NotUniqueException;

    /**
     * Removes a group.
     * 
     * Will throw suitable exceptions if the group could not be removed, 
     * either due to previous existence or connectivity issues.
     * 
     */
    public void executeRemoveGroup(String group) throws SQLException, NotUniqueException;

    /**
     * Removes the given member from the group.
     * 
     * Will throw suitable exceptions if the member could not be removed, 
     * either due to previous existence or connectivity issues.
     * 
     */
    public void executeRemoveMemberFromGroup(String member, String group) throws SQLException, NotUniqueException;

    /**
     * Delete the user named user.
     * 
     * Will throw suitable exceptions if the user could not be removed, 
     * either due to previous existence or connectivity issues.
     * 
     */
    public void executeRemoveUser(String user) throws SQLException, NotUniqueException;

    /**
     * Removes group memberships where the matching userOrGroup is
     * in the group or the grouped group.
     * 
     */
    public void executeRemoveGroupMemberships(String userOrGroup) throws SQLException, NotUniqueException;

} // end weblogic.security.providers.authentication.shared.DBMSManageableQuery
