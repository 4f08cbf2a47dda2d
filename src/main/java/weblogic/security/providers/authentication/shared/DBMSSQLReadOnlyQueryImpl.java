package weblogic.security.providers.authentication.shared;

import com.bea.common.security.SecurityLogger;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;

/**
 * An SQL ReadOnly Query implementation that leans heavily upon the
 * SQL Authenticator Delegate interface for all the query methods.
 * 
 */
public class DBMSSQLReadOnlyQueryImpl extends DBMSSQLRuntimeQueryImpl implements DBMSReadOnlyQuery {

    /**
     * This is the same object passed to the superclass, kept here with the read-only delegate
     * type.
     */
    protected DBMSSQLReadOnlyAuthenticatorDelegate readOnlyDelegate = null;
    
    public DBMSSQLReadOnlyQueryImpl(DBMSSQLReadOnlyAuthenticatorDelegate delegate, DBMSDatabaseConnection theConnection) {
        super(delegate, theConnection);
        readOnlyDelegate = delegate;
    }
    
    /***************************
     *     READ-ONLY        *
     ***************************/
    
    /**
     * Returns true if the given group exists, and false otherwise.
     * 
     * READ-ONLY
     * 
     */
    public boolean executeGroupExists(String group) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(group);
        return somethingExistsQuery(readOnlyDelegate.getQueryGroupExistsSQL(), group);
    } // end executeGroupExists()
    
    /**
     * Retrieves the description of the given group.
     * 
     * Returns null if it doesn't exist
     * 
     * READ-ONLY
     * 
     */
    public String executeGetGroupDescription(String group) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(group);
        // The result is null when no row matches the group.
        return singleStringQuery(readOnlyDelegate.getQueryGetGroupDescriptionSQL(), group);
    } // end executeGetGroupDescription()
    
    /**
     * Retrieves the description of the given user.
     * 
     * Returns null if it doesn't exist.
     * 
     * READ-ONLY
     * 
     */
    public String executeGetUserDescription(String user) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(user);
        return singleStringQuery(readOnlyDelegate.getQueryGetUserDescriptionSQL(), user);
    } // end executeGetUserDescription()
    
    
    /**
     * Returns a String Enumeration of all groups in the database that match the
     * given wildcard. 
     * 
     * READ-ONLY
     * 
     */
    public Enumeration executeListGroups(String matchingWildCard, int max) throws SQLException {
        // The wildcard is checked with the name rules. max is applied as the statement's row limit
        // before execution.
        DBMSUtils.verifyInputCharactersName(matchingWildCard);
        return stringEnumerationQuery(readOnlyDelegate.getQueryListGroupsSQL(), matchingWildCard, max);
    } // end executeListGroups()
    
    /**
     * Returns a String Enumeration of the users in the database that match the
     * given wildcard.
     * 
     * READ-ONLY
     * 
     */
    public Enumeration executeListUsers(String matchingWildCard, int max) throws SQLException {
        DBMSUtils.verifyInputCharactersName(matchingWildCard);
        return stringEnumerationQuery(readOnlyDelegate.getQueryListUsersSQL(), matchingWildCard, max);
    }
    
    /**
     * Returns true if the given user or group is a direct member of the given group.
     * <b>NOTE:</b> This does not do any recursive searching.
     * 
     * READ-ONLY
     * 
     */
    public boolean executeIsMember(String userOrGroup, String group) throws SQLException, NotUniqueException {
        DBMSUtils.verifyInputCharactersName(userOrGroup);
        DBMSUtils.verifyInputCharactersName(group);
        // userOrGroup is bound first and group second.
        return somethingExistsQuery(readOnlyDelegate.getQueryIsMemberSQL(), userOrGroup, group);
    } // end executeIsMember()
    
    
    /***********************************
    **** UTILITIES :
    ***********************************/
    
    /**
     * Utility method for doing a prepared statement with a single string arg,
     * and returning the single string result.
     * 
     * <b>READ-ONLY</b>
     * 
     */
    protected String singleStringQuery(String sqlString, String name) throws SQLException, NotUniqueException {
        // false is passed because this call does not read a password. If an
        // UnknownPasswordTypeException appears anyway, it is rethrown as an SQLException with the
        // same message, so callers only handle SQL and NotUnique exceptions.
        String value = null;
        PreparedStatement statement = null;
        try {
            statement = connection.getPreparedStatement(sqlString);
            if (statement == null) {
                logDebug(new StringBuffer().append("Failed to retrieve prepared statement for ").append(sqlString).toString());
                throw new SQLException(SecurityLogger.getDBMSFailedToRetrievePreparedStatement(sqlString));
            }
            statement.setString(1,fixupName(name));  // first and only parameter
            value = executeSingleStringResultStatement(statement, false);
        }
        catch (UnknownPasswordTypeException utpe) {
            logDebug("Internal error, caught unknown password type exception, but not reading a password");
            throw new SQLException(utpe.getMessage());
        }
        finally {
            if (statement != null)
                statement.close();
            statement = null;
        } // end outer : try finally
        return value;
    } // end protected String singleStringQuery()

    /**
     * Utility method for doing a prepared statement with two string arguments,
     * returning true if it yields a result.
     * 
     * 
     * <b>READ-ONLY</b>
     * 
     */
    protected boolean somethingExistsQuery(String sqlString, String name1, String name2) throws SQLException, NotUniqueException {
        // Existence means executeSingleStringResultStatement returned a non-null value. The value
        // itself is discarded.
        boolean value = false;
        PreparedStatement statement = null;
        try {
            statement = connection.getPreparedStatement(sqlString); 
            if (statement == null) {
                logDebug(new StringBuffer().append("Failed to retrieve prepared statement for ").append(sqlString).toString());
                throw new SQLException(SecurityLogger.getDBMSFailedToRetrievePreparedStatement(sqlString));
            }
            statement.setString(1,fixupName(name1));
            statement.setString(2,fixupName(name2));
            String result = executeSingleStringResultStatement(statement, false);
            if (result != null)
                value = true;
        } catch (UnknownPasswordTypeException utpe) {
            logDebug("Internal error, caught unknown password type exception, but not reading a password");
            throw new SQLException(utpe.getMessage());
        } finally {
            // The statement is closed whatever the outcome, because nothing from it outlives this
            // method.
            if (statement != null)
                statement.close();
            statement = null;
        } // end outer : try finally
        return value;
    } // end protected boolean somethingExistsQuery()
    
    
    /**
     * Returns an enumeration of all user or group named entries matching the given wildcard.
     * 
     * <b>READ-ONLY</b>
     * 
     */
    protected Enumeration stringEnumerationQuery(String sqlString, String name, int max) throws SQLException {

    	// On success, ownership of the statement passes to the returned enumeration rather than
    	// being closed here.
    	PreparedStatement statement = null;
        try {
            statement = connection.getPreparedStatement(sqlString);
            if (statement == null) {
                logDebug(new StringBuffer().append("Failed to retrieve prepared statement for ").append(sqlString).toString());
                throw new SQLException(SecurityLogger.getDBMSFailedToRetrievePreparedStatement(sqlString));
            }
            statement.setString(1,fixupName(name));
            // The statement is not closed here, because that would also close the
            // ResultSet backing the returned enumeration; the enumeration closes it.
            return executeStringEnumerationResultStatement(statement, max);
        } catch(Throwable t) {
        	if (statement != null)
        		statement.close();
        	throw t;
        }
    } 
    
    /**
     * Executes the passed in preparedstatement, and return
     * the result set as a enumeration of string objects, one per returned set item.
     *
     * <b>READ-ONLY</b>
     * 
     */
    protected Enumeration executeStringEnumerationResultStatement(PreparedStatement statement, int maxReturn) throws SQLException {
    	// The row limit is set before execute() so that it applies to this query.
    	setStatementMaxRows(statement, maxReturn);
        boolean isResult = statement.execute();
        // When there is no result set, null is returned rather than an empty enumeration. Callers
        // must check for null.
        if (! isResult) {
            logDebug("No result found for query");
            statement.close();
            return null;
        }
        ResultSet result = statement.getResultSet();
        if (result == null) {
            logDebug("No results specified");
            statement.close();
            return null;
        }
        // Result sets whose column type is not a string type are rejected; the debug text names
        // VARCHAR and CHAR.
        if (! verifyStringResultMetadata(result)) {
            logDebug("Result type doesn't match expected type (VARCHAR / CHAR)");
            statement.close();
            return null;
        }
        // From here the enumeration holds the connection, statement and result set. Its close()
        // closes the latter two and checks the connection back in.
        return new DBMSSQLResultSetEnumerationImpl(connection, statement, result);
    } // end protected Enumeration executeStringEnumerationResultStatement()    
    
} // end weblogic.security.providers.authentication.shared.DBMSSQLReadOnlyQueryImpl
