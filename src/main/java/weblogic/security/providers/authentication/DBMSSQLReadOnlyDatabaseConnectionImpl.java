/*
 * Wraps a pooled JDBC connection for read-only SQL authentication and pairs it with one query
 * object built at construction. The pool creates an instance on each checkout. Callers reach SQL
 * either through getPreparedStatement or through that query object, which both query getters
 * return.
 */
package weblogic.security.providers.authentication;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import weblogic.security.providers.authentication.shared.DBMSDatabaseConnectionPool;
import weblogic.security.providers.authentication.shared.DBMSReadOnlyDatabaseConnection;
import weblogic.security.providers.authentication.shared.DBMSReadOnlyQuery;
import weblogic.security.providers.authentication.shared.DBMSRuntimeQuery;
import weblogic.security.providers.authentication.shared.DBMSSQLReadOnlyQueryImpl;

public class DBMSSQLReadOnlyDatabaseConnectionImpl extends DBMSDatabaseConnectionImpl
  implements DBMSReadOnlyDatabaseConnection
{
  private DBMSSQLReadOnlyAuthenticatorDelegateImpl delegate;
  protected DBMSSQLReadOnlyQueryImpl readOnlyQuery = null;

  public DBMSSQLReadOnlyDatabaseConnectionImpl(DBMSSQLReadOnlyAuthenticatorDelegateImpl theDelegate, Connection theConnection, DBMSDatabaseConnectionPool thePool)
  {
    super(theDelegate, theConnection, thePool);
    // The query object is given this connection, so its statements run on the same underlying
    // Connection. It is created once and reused for the life of this wrapper.
    this.readOnlyQuery = new DBMSSQLReadOnlyQueryImpl(theDelegate, this);
  }

  public PreparedStatement getPreparedStatement(String sql) throws SQLException {
    // Prepares directly on the inherited connection field, and under JDBC rules the caller must
    // close the returned statement.
    return this.connection.prepareStatement(sql);
  }

  public DBMSRuntimeQuery getRuntimeQuery() throws SQLException
  {
    // Returns the same object as getReadOnlyQuery, seen through the runtime-query type.
    return this.readOnlyQuery;
  }

  public DBMSReadOnlyQuery getReadOnlyQuery() throws SQLException {
    return this.readOnlyQuery;
  }
}
