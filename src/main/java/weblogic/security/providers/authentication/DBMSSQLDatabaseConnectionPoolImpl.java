/*
 * Pool for the read-write SQL authenticator: each checkout takes a raw connection from the
 * inherited pool and wraps it in a new DBMSSQLDatabaseConnectionImpl, which adds the manageable
 * query.
 */
package weblogic.security.providers.authentication;

import java.sql.SQLException;

import weblogic.security.providers.authentication.shared.DBMSAuthenticatorDelegate;
import weblogic.security.providers.authentication.shared.DBMSDatabaseConnection;

/**
 * Manages a connection pool of SQL database "connections".
 */

public class DBMSSQLDatabaseConnectionPoolImpl extends DBMSSQLReadOnlyDatabaseConnectionPoolImpl {
	
	/**
     * Construct a new DBMSSQLDatabaseConnectionPoolImpl for the given delegate.
     */	
	public DBMSSQLDatabaseConnectionPoolImpl(DBMSAuthenticatorDelegate theDelegate)
	{
		super(theDelegate);
		logDebug("DBMSSQLDatabaseConnectionPoolImpl()");
	}
	
	public DBMSDatabaseConnection checkoutConnection() throws SQLException
	{
		logDebug("DBMSSQLDatabaseConnectionPoolImpl.checkoutConnection()");
		// The cast needs the pool's delegate to be a DBMSSQLAuthenticatorDelegateImpl; any other
		// delegate type throws ClassCastException here.
		return 
		  new DBMSSQLDatabaseConnectionImpl((DBMSSQLAuthenticatorDelegateImpl) delegate, getRawConnection(), this);
	}
}
