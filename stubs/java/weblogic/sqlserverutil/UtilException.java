// Stand-in for the server's JDBC driver utility exception (weblogic.sqlserverutil), which is not in
// this repository: a checked exception carrying the driver's message number and its argument.
package weblogic.sqlserverutil;

public class UtilException extends Exception
{
  private final int number;

  public UtilException(int number, String argument)
  {
    super("[" + number + "] " + argument);
    this.number = number;
  }

  public int getNumber()
  {
    return number;
  }
}
