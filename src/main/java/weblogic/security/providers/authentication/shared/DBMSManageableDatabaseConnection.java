package weblogic.security.providers.authentication.shared;

import java.sql.SQLException;

/**
 * A <code>DBMSManageableDatabaseConnection</code> extends the read-only database connection
 * to support returning Manageable query objects.<br><br>
 * 
 */
public interface DBMSManageableDatabaseConnection extends DBMSReadOnlyDatabaseConnection {
    
    /**
     * Returns a <code>DBMSManageableQuery</code> object associated with this data base connection.
     * 
     */
    public DBMSManageableQuery getManageableQuery() throws SQLException;
    
} // end weblogic.security.providers.authentication.shared.DBMSManageableDatabaseConnection
