package weblogic.security.providers.authentication.shared;

import java.sql.SQLException;

/**
 * A <code>DBMSReadOnlyDatabaseConnection</code> extends the basic DBMSDatabaseConnection
 * to support returning read-only queries.
 * 
 */
public interface DBMSReadOnlyDatabaseConnection extends DBMSDatabaseConnection {
    
    /**
     * Returns a <code>DBMSReadOnlyQuery</code> object associated with this data base connection.
     * 
     */
    public DBMSReadOnlyQuery getReadOnlyQuery() throws SQLException;
    
} // end weblogic.security.providers.authentication.shared.DBMSReadOnlyDatabaseConnection
