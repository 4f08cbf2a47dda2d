// Stand-in for the vendor JDBC driver's Oracle driver: Oracle is a host these machines lack. It answers
// "jdbc:weblogic:oracle:" URLs with a plain connection (OracleConnection) that reaches no database.
package weblogic.jdbc.oracle;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver
{
  static
  {
    try
    {
      DriverManager.registerDriver(new OracleDriver());
    }
    catch (SQLException e)
    {
      throw new ExceptionInInitializerError(e);
    }
  }

  public boolean acceptsURL(String url)
  {
    return url != null && url.startsWith("jdbc:weblogic:oracle:");
  }

  public Connection connect(String url, Properties info)
  {
    return acceptsURL(url) ? OracleConnection.open(url) : null;
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
  {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() { return 1; }

  public int getMinorVersion() { return 0; }

  public boolean jdbcCompliant() { return false; }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException
  {
    throw new SQLFeatureNotSupportedException();
  }
}
