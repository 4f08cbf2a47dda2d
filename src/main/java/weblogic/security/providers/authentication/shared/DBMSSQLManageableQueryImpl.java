package weblogic.security.providers.authentication.shared;

import com.bea.common.security.SecurityLogger;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * An SQL Manageable Query implementation that leans heavily upon the
 * SQL Authenticator Delegate interface for all the query methods.
 * 
 */
public class DBMSSQLManageableQueryImpl extends DBMSSQLReadOnlyQueryImpl implements DBMSManageableQuery {

    /**
     * This is the same object the superclass keeps as readOnlyDelegate. It is held with the wider
     * type so the write SQL getters can be called without casts.
     */
    protected DBMSSQLManageableAuthenticatorDelegate manageableDelegate = null;
    
    /**
     * The delegate is stored twice, here and in the superclass, so both levels of SQL come from
     * one source.
     */
    public DBMSSQLManageableQueryImpl(DBMSSQLManageableAuthenticatorDelegate delegate, DBMSDatabaseConnection theConnection) {
        super(delegate, theConnection);
        manageableDelegate = delegate;
    }
    
    /**
     * Returns the members of the given group that match the given wildcard.
     * 
     * READ-ONLY
     * 
     */
    public Enumeration executeListGroupMembers(String group, String matchingWildCard, int max) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(group);
        // The wildcard is held to the same character rules as a group name before it reaches the
        // SQL.
        DBMSUtils.verifyInputCharactersName(matchingWildCard);
        return twoStringEnumerationQuery(manageableDelegate.getQueryListGroupMembersSQL(), group, matchingWildCard, max);
    } // end executeListGroupMembers()
    
    /**
     * Lets you create a group.
     * 
     * Will throw suitable exceptions if the group could not be created, either due to
     * previous existence or connectivity issues.
     * 
     * READ-WRITE
     * 
     */
    public void executeCreateGroup(String group) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(group);
        updateQuery(manageableDelegate.getQueryCreateGroupSQL(), group);
    } // end executeCreateGroup()
    
    /**
     * READ-WRITE
     * 
     */
    public void executeCreateGroup(String group, String description) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(group);
        DBMSUtils.verifyInputCharactersDescription(description);
        updateQuery(manageableDelegate.getQueryCreateGroupSQL(), fixupName(group), description);
    } // end executeCreateGroup()
    
    /**
     * Lets you create a user.
     * 
     * Will throw suitable exceptions if the user could not be created, either due to
     * previous existence or connectivity issues.
     * 
     * READ-WRITE
     * 
     */
    public void executeCreateUser(String user, String password) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(user);
        // Only the user name is character-checked, and only the name goes through fixupName.
        updateQuery(manageableDelegate.getQueryCreateUserSQL(), fixupName(user), password);
    } // end executeCreateUser()
    
    /**
     * READ-WRITE
     * 
     */
    public void executeCreateUser(String user, String password, String description) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(user);
        DBMSUtils.verifyInputCharactersDescription(description);
        updateQuery(manageableDelegate.getQueryCreateUserSQL(), fixupName(user), password, description);
    } // end executeCreateUser()
    
    /**
     * Set the given group's description.
     * 
     * Will throw suitable exceptions if the group cannot be updated,
     * for example due to connectivity issues.
     * 
     * READ-WRITE
     * 
     */
    public void executeSetGroupDescription(String group, String description) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(group);
        DBMSUtils.verifyInputCharactersDescription(description);
        // The arguments are reversed on purpose. The set-description SQL takes the description as
        // parameter 1 and the group as parameter 2.
        updateQuery(manageableDelegate.getQuerySetGroupDescriptionSQL(),description, fixupName(group));
    } // end executeSetGroupDescription()
    
    /**
     * Set the given user's description.
     * 
     * Will throw suitable exceptions if the user cannot be updated,
     * for example due to connectivity issues.
     * 
     * READ-WRITE
     * 
     */
    public void executeSetUserDescription(String user, String description) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(user);
        DBMSUtils.verifyInputCharactersDescription(description);
        // The description is bound first and the user second, matching the parameter order of the
        // set-user-description SQL.
        updateQuery(manageableDelegate.getQuerySetUserDescriptionSQL(), description, fixupName(user));
    } // end executeSetUserDescription()
    
    /**
     * Set the given user's password.
     * 
     * Will throw suitable exceptions if the user cannot be updated,
     * for example due to connectivity issues.
     * 
     * READ-WRITE
     * 
     */
    public void executeSetUserPassword(String user, String password) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(user);
        // The password is bound as parameter 1 and the user as parameter 2, matching the
        // set-password SQL.
        updateQuery(manageableDelegate.getQuerySetUserPasswordSQL(),password, fixupName(user));
    } // end executeSetUserPassword()
    
    /**
     * Adds the given member to a group.
     * 
     * Will throw suitable exceptions if the member could not be added,
     * either due to previous existence or connectivity issues.
     * 
     * READ-WRITE
     * 
     */
    public void executeAddMemberToGroup(String member, String group) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(group);
        DBMSUtils.verifyInputCharactersName(member);
        // This membership pre-check makes a repeated add a no-op, so the add SQL never runs for a
        // pair that is already present.
        if (somethingExistsQuery(manageableDelegate.getQueryIsMemberSQL(), group, member))
            return; // nothing changes, they are already a member
        // The group is bound before the member, the order documented for the add-member SQL.
        updateQuery(manageableDelegate.getQueryAddMemberToGroupSQL(), fixupName(group), fixupName(member));
    } // end executeAddMemberToGroup()
    
    /**
     * Removes a group.
     * 
     * Will throw suitable exceptions if the group could not be removed,
     * either due to previous existence or connectivity issues.
     * 
     * READ-WRITE
     * 
     */
    public void executeRemoveGroup(String group) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(group);
        updateQuery(manageableDelegate.getQueryRemoveGroupSQL(),group);
    } // end executeRemoveGroup()
    
    /**
     * Removes the given member from the group.
     * 
     * Will throw suitable exceptions if the member could not be removed,
     * either due to previous existence or connectivity issues.
     * 
     * READ-WRITE
     * 
     */
    public void executeRemoveMemberFromGroup(String member, String group) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(group);
        DBMSUtils.verifyInputCharactersName(member);
        // Note, they SHOULD be unique, so, if there isn't one, there isn't one, so we just do it, no pre-query
        updateQuery(manageableDelegate.getQueryRemoveMemberFromGroupSQL(),fixupName(group),fixupName(member));
    } // end executeRemoveMemberFromGroup()

    /**
     * Delete the user named user.
     * 
     * Will throw suitable exceptions if the user could not be removed,
     * either due to previous existence or connectivity issues.
     *  
     * 
     * READ-WRITE
     * 
     */
    public void executeRemoveUser(String user) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(user);
         // Note, just do it regardless.
        updateQuery(manageableDelegate.getQueryRemoveUserSQL(),user);
    } // end executeRemoveUser()

    /**
     * Removes the group memberships of the given user or group.
     * READ-WRITE
     * 
     */
    public void executeRemoveGroupMemberships(String userOrGroup) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(userOrGroup);
        // The same name is bound to both placeholders. The remove-memberships SQL takes the user
        // twice, so one statement covers every place the name appears.
        updateQuery(manageableDelegate.getQueryRemoveGroupMembershipsSQL(),fixupName(userOrGroup), fixupName(userOrGroup));
    }
    
    /***********************************
    **** UTILITIES :
    ***********************************/
    
    /**
     * Utility method for executing a prepared update statement with a single string arg.
     * 
     * READ-WRITE
     * 
     */
    private void updateQuery(String sqlString, String name) throws SQLException {
        // The result of execute() is ignored, so an update that affects zero rows still returns
        // normally. For example, removing a user that does not exist raises no error.
        PreparedStatement statement = null;
        try {
            statement = connection.getPreparedStatement(sqlString);
            // A null statement is turned into an SQLException carrying the SQL text, so callers
            // only ever see SQLException for this failure.
            if (statement == null) {
                logDebug(new StringBuffer().append("Failed to retrieve prepared statement for ").append(sqlString).toString());
                throw new SQLException(SecurityLogger.getDBMSFailedToRetrievePreparedStatement(sqlString));
            }
            statement.setString(1,fixupName(name));  // first and only parameter
            statement.execute();
        }
        finally {
            // The statement is closed in finally, so it is released even when setString or execute
            // throws.
            if (statement != null)
                statement.close();
            statement = null;
        } // end outer : try finally
    } // end private void updateQuery(sqlString, name)
    
    /**
     * Utility method for executing a prepared update statement with two string args,
     * bound in the given order.
     * 
     * READ-WRITE
     * 
     */    
    private void updateQuery(String sqlString, String name1, String name2) throws SQLException {
        // name1 and name2 are bound to placeholders 1 and 2 in that order, as given: callers pass
        // names through fixupName themselves, and passwords and descriptions unchanged.
        PreparedStatement statement = null;
        try {
            statement = connection.getPreparedStatement(sqlString);
            if (statement == null) {
                logDebug(new StringBuffer().append("Failed to retrieve prepared statement for ").append(sqlString).toString());
                throw new SQLException(SecurityLogger.getDBMSFailedToRetrievePreparedStatement(sqlString));
            }
            statement.setString(1,name1);
            statement.setString(2,name2);
            statement.execute();
        }
        finally {
            if (statement != null)
                statement.close();
            statement = null;
        } // end outer : try finally
    } // end private void updateQuery(sqlString, name1, name2)
    
    /**
     * Utility method for executing a prepared update statement with three string args,
     * bound in the given order.
     * 
     * READ-WRITE
     * 
     */    
    private void updateQuery(String sqlString, String name1, String name2, String name3) throws SQLException {
        // This is used by three-value creates, e.g. user, password and description bound as
        // placeholders 1, 2 and 3.
        PreparedStatement statement = null;
        try {
            statement = connection.getPreparedStatement(sqlString);
            if (statement == null) {
                logDebug(new StringBuffer().append("Failed to retrieve prepared statement for ").append(sqlString).toString());
                throw new SQLException(SecurityLogger.getDBMSFailedToRetrievePreparedStatement(sqlString));
            }
            statement.setString(1,name1);
            statement.setString(2,name2);
            statement.setString(3,name3);
            statement.execute();
        }
        finally {
            if (statement != null)
                statement.close();
            statement = null;
        } // end outer : try finally
    } // end private void updateQuery(sqlString, name1, name2, name3)    
    
    /**
     * Returns the first column of the returned results as an enumeration of
     * strings for all SQL queries with two string arguments.
     * 
     * <b>READ-ONLY</b>
     * 
     */
    protected Enumeration twoStringEnumerationQuery(String sqlString, String name1, String name2, int max) throws SQLException {
        // Unlike updateQuery, this method closes the statement only when it fails. A returned
        // enumeration owns it and releases it in its close(). The result can be null when there
        // is no string result set.
        PreparedStatement statement = null;
        try {
            statement = connection.getPreparedStatement(sqlString); 
            if (statement == null) {
                logDebug(new StringBuffer().append("Failed to retrieve prepared statement for ").append(sqlString).toString());
                throw new SQLException(SecurityLogger.getDBMSFailedToRetrievePreparedStatement(sqlString));
            }
            statement.setString(1,fixupName(name1));
            statement.setString(2,fixupName(name2));
            // the statement stays open; the returned enumeration closes it
            return executeStringEnumerationResultStatement(statement, max);
        } catch(Throwable t) {
            if (statement != null)
                statement.close();
            throw t;
        }
    } // end protected Enumeration twoStringEnumerationQuery()
} // end weblogic.security.providers.authentication.shared.DBMSSQLManageableQueryImpl
