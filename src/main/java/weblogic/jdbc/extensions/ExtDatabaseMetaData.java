/*
 * Reports the length limits for the client application name, host name, user and accounting info,
 * which match the client fields ExtConnection sets.
 */
package weblogic.jdbc.extensions;

import java.sql.SQLException;

public interface ExtDatabaseMetaData
{
  public final static String footprint ="$Revision:   1.1.5.0  $";
  public int getClientApplicationNameLength() throws SQLException;
  public int getClientHostNameLength() throws SQLException;
  public int getClientUserLength() throws SQLException;
  public int getClientAccountingInfoLength() throws SQLException;
}
