/*
 * Management view of a statement pool: its name, its current and maximum size, hit and miss
 * counters, and operations that empty the pool and reset the counters. It also lists pool entries
 * chosen by size, from and type arguments, and exports or imports statements by file name.
 */
package weblogic.jdbc.extensions;

import java.sql.SQLException;
import java.util.ArrayList;

public interface ExtStatementPoolMonitorMBean
{
  final static String footprint = "$Revision:   1.2.1.1  $";

    public String getName();
    public int getCurrentSize();
    public long getHitCount();
    public long getMissCount();
    public int getMaxSize();
    public void setMaxSize(int number);
    public void emptyPool();
    public void resetCounts();
    public ArrayList poolEntries(int size, int from, int type)  throws SQLException;
    public void exportStatements(String aFileName) throws SQLException;
    public void importStatements(String aFileName) throws SQLException;
}
