package weblogic.security.providers.authentication;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import weblogic.security.providers.authentication.shared.DBMSDatabaseConnection;
import weblogic.security.providers.authentication.shared.DBMSDatabaseConnectionPool;
import weblogic.security.providers.authentication.shared.DBMSRuntimeQuery;

/**
 * Connection wrapper for the plugin delegate: lookups go through a DBMSPluggableRuntimeQueryImpl
 * instead of prepared SQL.
 */
public class DBMSPluggableRuntimeDatabaseConnectionImpl extends DBMSDatabaseConnectionImpl
										  implements DBMSDatabaseConnection 
{
	private DBMSPluggableRuntimeAuthenticatorDelegateImpl delegate;
	private DBMSPluggableRuntimeQueryImpl runtimeQuery = null;
	
	public DBMSPluggableRuntimeDatabaseConnectionImpl(DBMSPluggableRuntimeAuthenticatorDelegateImpl theDelegate,
							   				   Connection theConnection,
							   				   DBMSDatabaseConnectionPool thePool)
	{
		// One query per wrapper; it keeps this wrapper and reads the JDBC connection from it on
		// each call.
		super( theDelegate, theConnection, thePool );
		
		// set up the runtime query - note the query only gets the connection 
		// from the connection and thus reference the updated connection
		runtimeQuery = new DBMSPluggableRuntimeQueryImpl( theDelegate, this );
	}
		
	/** 
	 * For use when interacting with the DBMSRuntimeQuery object
	 * (non-Javadoc)
	 * @see weblogic.security.providers.authentication.shared.DBMSDatabaseConnection#getPreparedStatement(java.lang.String)
	 */
	public PreparedStatement getPreparedStatement(String sql) throws SQLException
	{
		// Returns null rather than throwing; plugin lookups use getRuntimeQuery instead.
		logDebug("Internal error, pluggable runtime provider doesn't handle prepared statements");
		return null;
	}
	
	/**
	 * Returns the runtime query object for the plugin-based implementation
	 * 
	 * @return the query
	 */
	public DBMSRuntimeQuery getRuntimeQuery() throws SQLException 
	{
		return runtimeQuery;
	}	
}
