/*
 * Pool for the read-only SQL authenticator. Each checkout takes a raw connection from the base
 * pool and wraps it in a new read-only connection object that holds a reference back to this pool.
 */
package weblogic.security.providers.authentication;

import java.sql.SQLException;

import weblogic.security.providers.authentication.shared.DBMSAuthenticatorDelegate;
import weblogic.security.providers.authentication.shared.DBMSDatabaseConnection;

public class DBMSSQLReadOnlyDatabaseConnectionPoolImpl extends DBMSDatabaseConnectionPoolImpl
{
  public DBMSSQLReadOnlyDatabaseConnectionPoolImpl(DBMSAuthenticatorDelegate theDelegate)
  {
    super(theDelegate);
    logDebug("DBMSSQLReadOnlyDatabaseConnectionPoolImpl()");
  }

  public DBMSDatabaseConnection checkoutConnection()
    throws SQLException
  {
    logDebug("DBMSSQLReadOnlyDatabaseConnectionPoolImpl.checkoutConnection()");
    // The cast requires the pool's delegate to be the read-only SQL delegate; any other delegate
    // type fails here with ClassCastException.
    return new DBMSSQLReadOnlyDatabaseConnectionImpl((DBMSSQLReadOnlyAuthenticatorDelegateImpl)this.delegate, getRawConnection(), this);
  }
}
