/*
 * Gets and sets a statement's long data cache size, which the setter's parameter gives in bytes.
 */
package weblogic.jdbc.extensions;

import java.sql.SQLException;

public interface ExtStatement 
{
  public final static String footprint ="$Revision:   1.0.5.0  $";
  
  public void setLongDataCacheSize(int bytes) throws SQLException;
  public int getLongDataCacheSize() throws SQLException;
  
}
