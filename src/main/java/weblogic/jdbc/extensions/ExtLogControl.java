/*
 * Lets callers switch the driver's logging on or off and read back its current setting.
 */
package weblogic.jdbc.extensions;

public interface ExtLogControl
{
  public final static String footprint ="$Revision:   1.0.2.0  $";
  public void setEnableLogging(boolean setit);
  public boolean getEnableLogging();
}
