/*
 * Answers the authenticator's password, user-existence and group lookups by passing the current
 * JDBC connection and a checked user name to the plugin the delegate holds. Each execute method
 * first validates the name, then fetches the plugin through getPlugin, which turns a missing
 * plugin into an SQLException. Plugin failures are logged and rethrown: an SQLException passes on
 * unchanged, and any other Throwable becomes a new SQLException carrying only its message.
 */
package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;

import java.sql.SQLException;

import weblogic.security.providers.authentication.shared.DBMSDatabaseConnection;
import weblogic.security.providers.authentication.shared.DBMSRuntimeQuery;
import weblogic.security.providers.authentication.shared.DBMSUtils;

public class DBMSPluggableRuntimeQueryImpl implements DBMSRuntimeQuery
{
	protected LoggerSpi LOGGER = null;
	protected DBMSPluggableRuntimeAuthenticatorDelegateImpl delegate = null;
	protected DBMSDatabaseConnection connection = null;

	protected DBMSPluggableRuntimeQueryImpl(DBMSPluggableRuntimeAuthenticatorDelegateImpl theDelegate, 
			DBMSDatabaseConnection theConnection)
	{
		connection = theConnection;
		delegate = theDelegate;
		LOGGER = theDelegate.getLogger();
	}
	

	/**
	 * @return true if the query handles recursion internally
	 */
	public boolean handlesRecursionInternally() 
	{
		// Fixed at true, so the answer never depends on the plugin or the connection.
		return true;
	}

	/**
	 * 
	 * @return true if the query is valid
	 */
	public boolean isValid() throws SQLException
	{
		// Only checks that the constructor received both references; no database call is made, so
		// a closed connection still counts as valid.
		if (connection != null && delegate != null)
				return true;
		
		return false;
	}
	
	/**
	 * logs using whatever input method is configured
	 */
	protected final void logDebug( String msg ) 
	{
		if (LOGGER.isDebugEnabled())
			LOGGER.debug( msg );
	}

	
	public String executeUserPassword(String user) throws SQLException {
		DBMSUtils.verifyInputCharactersName( user );
				
		CustomDBMSAuthenticatorPlugin plugin = getPlugin();
		
		// prepare the result
		String result = null;
		
		// processing	
		try {
			// The raw connection is read from the wrapper at each call, so the plugin always gets
			// whatever connection that wrapper currently holds.
			result = plugin.lookupPassword( connection.getConnection(), user );
		} catch ( SQLException se ) {
			LOGGER.error( SecurityLogger.getDBMSPluginSQLException("lookupPassword" ), se );
			throw se;
		} catch ( Throwable th ) {
			LOGGER.error( SecurityLogger.getDBMSPluginException( "lookupPassword" ), th );
			// Only the message is kept; the original Throwable is not attached as a cause, so its
			// stack trace appears only in the log entry above.
			throw new SQLException( th.getMessage() );
		}
		
		return result;
	}
	
	public boolean executeUserExists(String user) throws SQLException {
		DBMSUtils.verifyInputCharactersName( user );
		
		CustomDBMSAuthenticatorPlugin plugin = getPlugin();		
		
		// prepare the result
		boolean result = false;
		
		// processing	
		try {
			result = plugin.userExists( connection.getConnection(), user );
		} catch ( SQLException se ) {
			LOGGER.error( SecurityLogger.getDBMSPluginSQLException( "userExists" ), se );
			throw se;
		} catch ( Throwable th ) {
			LOGGER.error(SecurityLogger.getDBMSPluginException( "userExists" ), th );
			throw new SQLException( th.getMessage() );
		}		
		
		return result;
	}
	
	public String[] executeMemberGroups(String user) throws SQLException {
		DBMSUtils.verifyInputCharactersName( user );
		
		CustomDBMSAuthenticatorPlugin plugin = getPlugin();		
		
		// prepare the result
		String[] result = null;
		
		// processing	
		try {
			result = plugin.lookupUserGroups( connection.getConnection(), user );
		} catch ( SQLException se ) {
			LOGGER.error( SecurityLogger.getDBMSPluginSQLException( "lookupUserGroups" ), se );
			throw se;
		} catch ( Throwable th ) {
			LOGGER.error( SecurityLogger.getDBMSPluginException( "lookupUserGroups" ), th );
			throw new SQLException( th.getMessage() );
		}		
		
		return result;		
	}
	
	/**
	 * Reads the plugin through the delegate's synchronized getter on every call, so a plugin
	 * reloaded after an MBean update is used by the next lookup. A null plugin, from an empty
	 * class name or a failed load, becomes an SQLException instead of a NullPointerException.
	 */
	private CustomDBMSAuthenticatorPlugin getPlugin() throws SQLException
	{
		CustomDBMSAuthenticatorPlugin plugin = delegate.getPlugin();
		if (plugin == null)
		{
			throw new SQLException(	SecurityLogger.getDBMSPluginFailedToLoad() );
		}
		return plugin;
	}
}
