/*
 * Holds a driver-specific transaction isolation level, 16, which is not one of the levels
 * java.sql.Connection defines.
 */
package weblogic.jdbc.extensions;

public class ExtConstants 
{
  final static String footprint ="$Revision:   1.0.5.0  $";
  
  public static final int TRANSACTION_SNAPSHOT = 16;
}
