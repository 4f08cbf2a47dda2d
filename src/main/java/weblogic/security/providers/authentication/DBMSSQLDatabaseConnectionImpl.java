/*
 * Wraps one pooled JDBC connection for the read-write SQL authenticator. It adds to the read-only
 * connection a manageable query that is built once per connection and returned by every
 * getManageableQuery call.
 */
package weblogic.security.providers.authentication;

import java.sql.Connection;
import java.sql.SQLException;

import weblogic.security.providers.authentication.shared.DBMSDatabaseConnectionPool;
import weblogic.security.providers.authentication.shared.DBMSManageableDatabaseConnection;
import weblogic.security.providers.authentication.shared.DBMSManageableQuery;
import weblogic.security.providers.authentication.shared.DBMSSQLManageableQueryImpl;

public class DBMSSQLDatabaseConnectionImpl extends DBMSSQLReadOnlyDatabaseConnectionImpl
										  implements DBMSManageableDatabaseConnection 
{
	private DBMSSQLAuthenticatorDelegateImpl delegate;
	private DBMSSQLManageableQueryImpl manageableQuery = null;
	
	public DBMSSQLDatabaseConnectionImpl(DBMSSQLAuthenticatorDelegateImpl theDelegate,
							   				   Connection theConnection,
							   				   DBMSDatabaseConnectionPool thePool)
	{
		super(theDelegate, theConnection, thePool);
		logDebug("DBMSSQLDatabaseConnectionImpl()");
		// The query is given this wrapper along with the delegate, so it reaches the database
		// through this connection object rather than through a bare Connection.
		manageableQuery = new DBMSSQLManageableQueryImpl( theDelegate, this );
	}
	
	public DBMSManageableQuery getManageableQuery() throws SQLException
	{
		logDebug("DBMSSQLDatabaseConnectionImpl.getManageableQuery()");
		return manageableQuery;
	}	
}
