/*
 * Exposes the user and password a data source holds, and looks up the authenticated user for a
 * function name passed as a string.
 */
package weblogic.jdbc.extensions;

import java.sql.SQLException;

public interface ExtDataSource
{
  public final static String footprint ="$Revision:   1.0.2.0  $";
  
  /**
   * @return The user 
   */
  public String getUser();
  

  /**
   * @return The password 
   */
  public String getPassword();
  
 

    public String getAuthenticatedUser(String function) throws SQLException;
}
