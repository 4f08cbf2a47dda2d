/*
 * Obtains JDBC connections by data source name from the NamedSQLConnectionLookupService held by
 * the delegate. The constructor reads the name and the service. updateDataSourceName probes a new
 * name by taking a connection and releasing it, and stores the name only if the probe succeeds.
 * getRawConnection gives subclasses a connection for the current name, and checkinConnection hands
 * it back to the service.
 */
package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.service.NamedSQLConnectionLookupService;
import com.bea.common.security.service.NamedSQLConnectionNotFoundException;

import java.sql.Connection;
import java.sql.SQLException;

import weblogic.security.providers.authentication.shared.DBMSAuthenticatorDelegate;
import weblogic.security.providers.authentication.shared.DBMSDatabaseConnection;
import weblogic.security.providers.authentication.shared.DBMSDatabaseConnectionPool;

public class DBMSDatabaseConnectionPoolImpl implements DBMSDatabaseConnectionPool
{
  protected LoggerSpi LOGGER = null;
  
  protected DBMSAuthenticatorDelegateImpl delegate = null;
  protected NamedSQLConnectionLookupService connectionLookupService = null;
  
  protected String dataSourceName = null;






  public DBMSDatabaseConnectionPoolImpl(DBMSAuthenticatorDelegate theDelegate)
  {
    LOGGER = theDelegate.getLogger();
    
    logDebug("DBMSDatabaseConnectionPoolImpl()");
    // The delegate must be a DBMSAuthenticatorDelegateImpl; any other type fails this cast with
    // ClassCastException.
    delegate = (DBMSAuthenticatorDelegateImpl)theDelegate;
    
    try {
      dataSourceName = delegate.getDataSourceName();
      connectionLookupService = delegate.getNamedSQLConnectionLookupService();
    } catch(IllegalArgumentException iae) {
      dataSourceName = null;
      
      LOGGER.error(SecurityLogger.getInvalidDataSourceName(delegate.getDataSourceName()));
    }
  }

  

  public DBMSDatabaseConnection checkoutConnection() throws SQLException
  {
    logDebug("DBMSDatabaseConnectionPoolImpl.checkoutConnection() UNEXTENDED");
    // This class hands out no connection and always returns null.
    return null;
  }

  public void checkinConnection(DBMSDatabaseConnection connection)
  {
    logDebug("DBMSDatabaseConnectionPoolImpl.checkinConnection()");
    try {
      // A null connection is ignored. An SQLException while getting or releasing the connection is
      // logged, not rethrown.
      if (connection != null) 
      {
        connectionLookupService.releaseConnection(connection.getConnection());
      }
    } catch (SQLException se) {
      LOGGER.error(SecurityLogger.getDBMSConnectionCloseFailed(), se);
    }
  }


  public boolean isInitialized()
  {
    logDebug("DBMSDatabaseConnectionPoolImpl.isInitialized()");
    if ((delegate == null) || (connectionLookupService == null)) return false;
    logDebug("DBMSDatabaseConnectionPoolImpl was initialized");
    return true;
  }
  

  public void shutdown()
  {
    logDebug("DBMSDatabaseConnectionPoolImpl.shutdown()");
  }
  

  public void updateDataSourceName(String newDataSourceName) throws IllegalArgumentException
  {
    if(newDataSourceName == null) {
      logDebug("null datasource name");
      LOGGER.error(SecurityLogger.getNullDataSourceName());
      throw new IllegalArgumentException(SecurityLogger.getNullDataSourceName());
    }

    // The names are compared without regard to case, so changing "MyDS" to "myds" keeps the
    // current name and skips the probe.
    if ((dataSourceName != null) && (dataSourceName.equalsIgnoreCase(newDataSourceName))) {
      logDebug("Same datasource name, no need to reinitialize");
      return;
    }

    // If the probe throws, the old name stays in place, because the assignment below is skipped.
    checkDataSourceName(newDataSourceName);
    dataSourceName = newDataSourceName;
  }


  protected final void logDebug(String msg)
  {
    if (LOGGER.isDebugEnabled()) LOGGER.debug(msg);
  }

  protected final void checkDataSourceName(String name)
    throws IllegalArgumentException
  {
    try {
      Connection connection ;
      
      connection = connectionLookupService.getConnection(name);
      // The connection is released at once, because it only proves that the name resolves.
      connectionLookupService.releaseConnection(connection);

    } catch (SQLException se) {
      // Both failure types reach the caller as IllegalArgumentException, with the original
      // exception as the cause.
      throw new IllegalArgumentException(se);
    } catch (NamedSQLConnectionNotFoundException nscnfe) {
      throw new IllegalArgumentException(nscnfe);
    }
  }
  
  
  protected final Connection getRawConnection()
    throws SQLException
  {
    try {
      return connectionLookupService.getConnection(dataSourceName);
    }
    catch(NamedSQLConnectionNotFoundException nscnfe) {
      // A name that cannot be found is reported as SQLException with only the original message.
      throw new SQLException(nscnfe.getMessage());
    }
  }

  
}
