/*
 * Checks that a connection can give a bulk load object and asks it for one, turning every failure
 * into an SQLException with SQLState HY000.
 */
package weblogic.jdbc.extensions;

import java.sql.Connection;
import java.sql.SQLException;

import weblogic.jdbc.base.BaseConnectionInternal;
import weblogic.jdbc.sqlserverbase.BaseMessages;

public final class DDBulkLoadFactory
{
  final static String footprint ="$Revision:   1.4.1.1  $";
  
  /**
   * The checks run in order: null gives 6164, closed 6166, not a BaseConnectionInternal 6165, and
   * a product name other than Oracle, compared ignoring case, 6165. This order keeps isClosed and
   * getMetaData from being called on null or closed connections. For example, a closed connection
   * stops at 6166.
   */
  public final static DDBulkLoad getInstance(Connection conn) throws SQLException
  {
    int mesgNumber = 0; // message number of the error; 0 means no error.
                        
    BaseMessages baseMsgs = null;
    DDBulkLoad bulkLoad = null;
    if (  conn == null )
      mesgNumber = 6164;
    else if ( conn.isClosed() )
      mesgNumber = 6166;
    else if ( !(conn instanceof BaseConnectionInternal) )
      mesgNumber = 6165;
    else if ( !((conn.getMetaData()).getDatabaseProductName()).equalsIgnoreCase("Oracle") )
      mesgNumber = 6165;
      
    if ( mesgNumber == 0 )
    {
      try
      {
         bulkLoad = ((BaseConnectionInternal)conn).createBulkLoadObject();
      }
      catch ( Throwable e )
      {
         // Catch ALL the throwables and throw our user-friendly error
         mesgNumber = 6165;
      }
    }
    
    // A null bulkLoad is the only error signal, covering both a failed check and a failed
    // creation.
    if ( bulkLoad == null )  // we have error
    {
      baseMsgs = new BaseMessages();
      throw new SQLException(baseMsgs.getMessage(mesgNumber, null, false), "HY000");
    }
    
    return bulkLoad;
  }//getInstance
  
  
}
