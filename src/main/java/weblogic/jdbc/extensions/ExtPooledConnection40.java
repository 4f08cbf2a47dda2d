/*
 * Creates JDBC 4.0 NClob and SQLXML objects directly from a pooled connection.
 */
package weblogic.jdbc.extensions;

import java.sql.NClob;
import java.sql.SQLException;
import java.sql.SQLXML;

public interface ExtPooledConnection40
{
  public final static String footprint ="$Revision:   1.0.2.0  $";

    public NClob createNClob() throws SQLException;
    public SQLXML createSQLXML() throws SQLException;
}
