// Stand-in for the vendor JDBC driver's base connection (weblogic.jdbc.sqlserverbase), which is not in
// this repository. The project names it only as the type BaseConnectionInternal hands out.
package weblogic.jdbc.sqlserverbase;

public abstract class BaseConnection
{
}
