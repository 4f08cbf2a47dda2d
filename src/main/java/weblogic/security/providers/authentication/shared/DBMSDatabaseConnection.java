package weblogic.security.providers.authentication.shared;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Connection delegate interface for the DBMS authenticator.
 * 
 */

public interface DBMSDatabaseConnection {

    
    /**
     * Returns the shared writable connection, if there is one, or attempt
     * to establish a connection to the database, if there is not.
     * Throws an SQLException if the connection cannot be established.
     * 
     */
    public Connection getConnection() throws SQLException;
    
    /**
     * Closes the existing connection, if there is one, and establishes
     * a new connection to the database. Throws an SQLException if the 
     * connection cannot be established.
     * 
     */
    public Connection resetConnection() throws SQLException;
    
    /**
     * Closes the connection made for this session, if there is one.
     * 
     */
    public void closeConnection() throws SQLException;

    /**
     * Causes you to have a connection allowing only read-only queries, a shared connection.
     * Read only means the SQL RDBMS will not modify the database's content.
     * 
     */
    public void setReadOnly() throws SQLException;

    /**
     * Creates a PreparedStatement for the given SQL.
     * Throws SQLException if you do not have an allocated connection,
     * or if the parsing of the SQL statement string fails.
     * 
     */
    public PreparedStatement getPreparedStatement(String SQLString) throws SQLException;

    /**
     * Retrieves the private runtime mode query implementation referenced by this connection.
     * 
     */
    public DBMSRuntimeQuery getRuntimeQuery() throws SQLException;
    
    /**
     * Retrieves the private connection pool referenced by this connection.
     * 
     */
    public DBMSDatabaseConnectionPool getConnectionPool() throws SQLException;
    
    
    /**
     * Allow for confirmation of successful module initialization.
     * 
     */
    public boolean isInitialized();
    
} // end weblogic.security.providers.authentication.shared.DBMSDatabaseConnection
