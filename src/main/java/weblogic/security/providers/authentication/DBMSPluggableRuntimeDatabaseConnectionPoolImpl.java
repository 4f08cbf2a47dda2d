/*
 * Hands out connections for the plugin-based runtime authenticator, each wrapping a fresh raw
 * connection from the inherited pool so lookups run through the delegate's plugin.
 */
package weblogic.security.providers.authentication;

import java.sql.SQLException;

import weblogic.security.providers.authentication.shared.DBMSAuthenticatorDelegate;
import weblogic.security.providers.authentication.shared.DBMSDatabaseConnection;

public class DBMSPluggableRuntimeDatabaseConnectionPoolImpl extends DBMSDatabaseConnectionPoolImpl
{
	public DBMSPluggableRuntimeDatabaseConnectionPoolImpl(DBMSAuthenticatorDelegate theDelegate)
	{
		super( theDelegate );
	}
	
	public DBMSDatabaseConnection checkoutConnection() throws SQLException
	{
		// The cast requires the pool's delegate to be a
		// DBMSPluggableRuntimeAuthenticatorDelegateImpl; any other delegate type throws
		// ClassCastException here.
		return new DBMSPluggableRuntimeDatabaseConnectionImpl( (DBMSPluggableRuntimeAuthenticatorDelegateImpl) delegate, getRawConnection(), this );
	}
}
