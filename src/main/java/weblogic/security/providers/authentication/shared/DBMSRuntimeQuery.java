package weblogic.security.providers.authentication.shared;

import java.sql.SQLException;

/**
 * An <code>DBMSRuntimeQuery</code> interface. Basically the interface
 * to all required queries for the DBMS Authenticator. These are the minimum
 * number of JDBC queries that have to be created for a runtime authenticator.<br><br>
 * 
 */
public interface DBMSRuntimeQuery extends DBMSQuery {
    
    /**
     * Returns the groups the given user is a member of.
     * 
     * Note, if the handlesRecursionInternally property returns
     * true, then this will return all the groups, even the indirect ones.
     * 
     */
    public String [] executeMemberGroups(String user) throws SQLException;
    
    /**
     * Does the given user name exist?
     * 
     */
    public boolean executeUserExists(String user) throws SQLException, NotUniqueException;
    
    /**
     * Retrieves the user's password from the database.
     * 
     */
    public String executeUserPassword(String user) throws SQLException, NotUniqueException, UnknownPasswordTypeException;
    
} // end weblogic.security.providers.authentication.shared.DBMSRuntimeQuery
