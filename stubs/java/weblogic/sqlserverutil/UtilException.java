// Stand-in for the server's JDBC driver utility exception (weblogic.sqlserverutil), which is not in
// this repository: a checked exception whose message carries the driver's message number and its argument.
package weblogic.sqlserverutil;

public class UtilException extends Exception
{
  public UtilException(int number, String argument)
  {
    super("[" + number + "] " + argument);
  }
}
