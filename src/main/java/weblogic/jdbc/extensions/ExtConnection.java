package weblogic.jdbc.extensions;

import java.sql.SQLException;
import java.util.Properties;

/**
 * Driver extensions to a connection: client identification values, abort, reauthentication of a
 * pooled connection and the statement pool monitor.
 */
public interface ExtConnection 
{
  public final static String footprint ="$Revision:   1.9.1.0  $";

  /**
   * Each Client-prefixed pair has an alias pair that reaches the same value; the maximum lengths
   * come from ExtDatabaseMetaData.
   */
  public void setClientApplicationName(String clientApplicationName) throws SQLException;
  public String getClientApplicationName() throws SQLException;
  
  // alias to setClientApplicationName;
  public void setApplicationName(String clientApplicationName) throws SQLException;
  public String getApplicationName() throws SQLException;

  public void setClientHostName(String clientHostName) throws SQLException;
  public String getClientHostName() throws SQLException;
  
  public void setClientUser(String clientUser) throws SQLException;
  public String getClientUser() throws SQLException;

  public void setClientAccountingInfo(String clientAccountingInfo) throws SQLException;
  public String getClientAccountingInfo() throws SQLException;
  
  // alias to setClientAccountingInfo
  public void setAccountingInfo(String clientAccountingInfo) throws SQLException;
  public String getAccountingInfo() throws SQLException;

  public void setClientProgramID(String clientProgramID) throws SQLException;
  public String getClientProgramID() throws SQLException;
  
  // alias to setClientProgramID;
  public void setProgramID(String clientProgramID) throws SQLException;
  public String getProgramID() throws SQLException;

  public void abortConnection() throws SQLException;
  
  /* support for reauthentication */
  
  /**
   * Return the current user to which the connection belongs in a pooled connection
   * @return Connection user
   * @exception SQLException SQL exception
   */
  public String getCurrentUser() throws SQLException;
  
  /**
   * Change the connection user in a pooled connection.
   * @param user new user name
   * @exception SQLException SQL exception
   */
    public void setCurrentUser(String user) throws SQLException;

    /**
     * Change the connection user in a pooled connection. Use JAAS
    * @param user new user name
    * @param props properties to pass to callback handler
    * @exception SQLException SQL exception
    */
    public void setCurrentUser(String user,Properties props) throws SQLException;

    /**
     * Change the connection user in a pooled connection.
    * @param sub subject of the new user
    * @exception SQLException SQL exception
    */
    public void setCurrentUser(javax.security.auth.Subject sub) throws SQLException;

    /**
     * Change the connection user in a pooled connection. Use JAAS
    * @param sub subject of the new user
    * @param props properties to pass to callback handler
    * @exception SQLException SQL exception
    */
    public void setCurrentUser(javax.security.auth.Subject sub, Properties props) throws SQLException;
    public void resetUser() throws SQLException;
    
    /**
     * Check this before calling any setCurrentUser overload or resetUser.
     */
    public boolean supportsReauthentication() throws SQLException;
    
    /**
     * Returns the monitor for this connection's prepared and callable statement pool.
     */
    public ExtStatementPoolMonitor getStatementPoolMonitor() throws SQLException;
}
