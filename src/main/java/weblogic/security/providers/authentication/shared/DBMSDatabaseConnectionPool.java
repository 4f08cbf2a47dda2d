package weblogic.security.providers.authentication.shared;

import java.sql.SQLException;

/**
 * Connection pool delegate Interface for the DBMS Authenticator.
 * 
 */

public interface DBMSDatabaseConnectionPool {

    /**
     * Hands out a pooled connection; each one must come back through checkinConnection.
     */
    public DBMSDatabaseConnection checkoutConnection() throws SQLException;

    /**
     * DBMSSQLResultSetEnumerationImpl.close() calls this for the connection it holds.
     */
    public void checkinConnection(DBMSDatabaseConnection toCheckin);

    /**
     * Allow for confirmation of successful module initialization.
     * 
     */
    public boolean isInitialized();
    
    /**
     * Closes all the connections in the Connection Pool.
     * 
     */
    public void shutdown();

} // end weblogic.security.providers.authentication.shared.DBMSDatabaseConnectionPool
