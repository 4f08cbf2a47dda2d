// Stand-in for the vendor JDBC driver's Oracle connection (Oracle is a host these machines lack): a
// connection that reaches no database. Its metadata names the product "Oracle", it can be closed, and
// its bulk-load object keeps the settings it is given and counts the rows of the file it loads.
package weblogic.jdbc.oracle;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import weblogic.jdbc.base.BaseConnectionInternal;
import weblogic.jdbc.extensions.DDBulkLoad;

public final class OracleConnection implements InvocationHandler
{
  private final String url;
  private boolean closed;

  private OracleConnection(String url)
  {
    this.url = url;
  }

  static Connection open(String url)
  {
    return (Connection) Proxy.newProxyInstance(OracleConnection.class.getClassLoader(),
        new Class[] {Connection.class, BaseConnectionInternal.class}, new OracleConnection(url));
  }

  public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
  {
    String name = m.getName();
    if (name.equals("close")) { closed = true; return null; }
    if (name.equals("isClosed")) return closed;
    if (name.equals("toString")) return "OracleConnection[" + url + "]";
    if (name.equals("equals")) return proxy == args[0];
    if (name.equals("hashCode")) return System.identityHashCode(proxy);
    if (closed) throw new SQLException("Connection closed", "08003");
    if (name.equals("getMetaData"))
    {
      return Proxy.newProxyInstance(OracleConnection.class.getClassLoader(), new Class[] {DatabaseMetaData.class},
          (p, dm, a) -> {
            if (dm.getName().equals("getDatabaseProductName")) return "Oracle";
            if (dm.getName().equals("getURL")) return url;
            throw new SQLFeatureNotSupportedException(dm.getName());
          });
    }
    if (name.equals("createBulkLoadObject"))
    {
      return Proxy.newProxyInstance(OracleConnection.class.getClassLoader(), new Class[] {DDBulkLoad.class}, new BulkLoad());
    }
    throw new SQLFeatureNotSupportedException(name + " needs an Oracle database");
  }

  /** A bulk-load object: setXxx keeps a setting that getXxx gives back; load(File) counts the file's rows. */
  static final class BulkLoad implements InvocationHandler
  {
    private final Map<String, Object> settings = new HashMap<String, Object>();

    public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
    {
      String name = m.getName();
      if (name.startsWith("set") && args != null && args.length == 1)
      {
        settings.put(name.substring(3), args[0]);
        return null;
      }
      if (name.startsWith("get") && args == null)
      {
        Object v = settings.get(name.substring(3));
        if (v != null) return v;
        return m.getReturnType() == long.class ? 0L : m.getReturnType() == Properties.class ? new Properties() : null;
      }
      if (name.equals("load") && args[0] instanceof File)
      {
        try
        {
          long rows = Files.readAllLines(((File) args[0]).toPath()).stream().filter(l -> l.trim().length() > 0).count();
          Long max = (Long) settings.get("NumRows");
          return max != null && max > 0 ? Math.min(rows, max) : rows;
        }
        catch (IOException e)
        {
          throw new SQLException("Cannot read " + args[0] + ": " + e.getMessage(), "HY000", e);
        }
      }
      if (name.equals("close") || name.equals("clearWarnings")) return null;
      if (name.equals("toString")) return "DDBulkLoad" + settings;
      throw new SQLFeatureNotSupportedException(name + " needs an Oracle database");
    }
  }
}
