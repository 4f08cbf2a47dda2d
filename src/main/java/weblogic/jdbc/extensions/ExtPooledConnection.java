/*
 * Reads and changes the user that a pooled connection belongs to, which ExtConnection uses for
 * reauthentication.
 */
package weblogic.jdbc.extensions;

import java.sql.SQLException;

public interface ExtPooledConnection 
{
  public final static String footprint ="$Revision:   1.0.2.0  $";

    public String getCurrentUser() throws SQLException;
  public void setCurrentUser(String aUserName) throws SQLException;
}
