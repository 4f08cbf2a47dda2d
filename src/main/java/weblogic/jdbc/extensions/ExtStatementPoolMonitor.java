/*
 * Base class for statement pool monitors. It adds File and stream forms of statement export and
 * import to the file-name forms in the MBean, and leaves all of them to subclasses. It also
 * defines type codes 1 for prepared statements and 2 for callable statements.
 */
package weblogic.jdbc.extensions;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

public abstract class ExtStatementPoolMonitor implements ExtStatementPoolMonitorMBean
{
  public static String footprint ="$Revision:   1.3.1.0  $";

  public final static int TYPE_PREPARED_STATEMENT = 1;
  public final static int TYPE_CALLABLE_STATEMENT = 2;

    public abstract void exportStatements(File aFile) throws SQLException;
    public abstract void exportStatements(OutputStream stream) throws SQLException;
    public abstract void importStatements(File aFile) throws SQLException;
    public abstract void importStatements(InputStream stream) throws SQLException;
}
