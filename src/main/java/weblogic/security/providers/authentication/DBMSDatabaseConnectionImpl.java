/*
 * Wraps one JDBC connection together with its delegate and pool, and keeps autocommit on while the
 * wrapper holds it. The constructor turns autocommit on when it was off and records this in a
 * flag. closeConnection reads that flag to restore the setting before closing.
 */
package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;

import java.sql.Connection;
import java.sql.SQLException;

import weblogic.security.providers.authentication.shared.DBMSAuthenticatorDelegate;
import weblogic.security.providers.authentication.shared.DBMSDatabaseConnectionPool;

public class DBMSDatabaseConnectionImpl
{
  protected LoggerSpi LOGGER = null;
    
  protected Connection connection = null;
  private DBMSAuthenticatorDelegate delegate = null;
  private DBMSDatabaseConnectionPool pool = null;
  private boolean resetAutoCommitBackToFalse = false;


  public DBMSDatabaseConnectionImpl(DBMSAuthenticatorDelegate theDelegate, Connection theConnection,
                                    DBMSDatabaseConnectionPool thePool)
  {
    LOGGER = theDelegate.getLogger();
    
    connection = theConnection;
    delegate = theDelegate;
    pool = thePool;
    // A null connection skips the autocommit handling, and isInitialized then reports false.
    if (connection != null)
    {
      try {
        if (!connection.getAutoCommit())
        {
          if (LOGGER.isDebugEnabled()) LOGGER.debug("Connection was not set for autocommit, setting it for this connection");
          connection.setAutoCommit(true);
          resetAutoCommitBackToFalse = true;
        }
        else
        {
          resetAutoCommitBackToFalse = false;
          if (LOGGER.isDebugEnabled()) LOGGER.debug("Connection is setup for autocommit");
        }

      } catch (SQLException se) {
        if (LOGGER.isDebugEnabled()) LOGGER.debug("Failure detecting/setting autocommit", se);
      }
    }
  }




  

  public DBMSDatabaseConnectionPool getConnectionPool() throws SQLException
  {
    return pool;
  }
  
  
  /**
   * Returns the same connection object; nothing is reset.
   */
  public Connection resetConnection() throws SQLException
  {
    return connection;
  }
  

  
  public Connection getConnection() throws SQLException
  {
    return connection;
  }
  
  

  public void setReadOnly() throws SQLException
  {
  }
  
  
  public void closeConnection() throws SQLException
  {
    if (connection != null)
    {
      // Autocommit is restored before close, so the connection is closed with the setting it had
      // on arrival.
      if (resetAutoCommitBackToFalse) connection.setAutoCommit(false);
      connection.close();
    }
  }
    

  public boolean isInitialized()
  {
    if ((connection == null) || (delegate == null)) return false;
    return true;
  }


  protected final void logDebug(String msg)
  {
    if (LOGGER.isDebugEnabled()) LOGGER.debug(msg);
  }


}
