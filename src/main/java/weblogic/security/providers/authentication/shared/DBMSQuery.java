package weblogic.security.providers.authentication.shared;

import java.sql.SQLException;

/**
 * An <code>DBMSQuery</code> interface. Basically the interface
 * to any Query class for the DBMS Authenticator. Only a few methods
 * are common to all levels of queries, so only a few get defined here.
 * 
 */
public interface DBMSQuery {
    
    /**
     * Tests if the connection can be confirmed.
     * 
     * @exception java.sql.SQLException thrown if the connection information
     *      provided by the DBMSConnection fails to confirm.
     * 
     * @return true if the connection can be confirmed, false if something
     *      screwy happens, but no SQLException is thrown.
     * 
     */
    public boolean isValid() throws SQLException;
    
    /**
     * Reports whether the class deals with recursive group membership
     * internally. If it doesn't, then the caller has to make intermediate
     * calls trying to figure out if any of the different
     * groups shows up in the members tree.
     */
    public boolean handlesRecursionInternally();
    
    
} // end weblogic.security.providers.authentication.shared.DBMSQuery
