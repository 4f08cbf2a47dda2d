/*
 * Lets driver code reach a connection's underlying BaseConnection and create DDBulkLoad objects;
 * DDBulkLoadFactory casts connections to this type to create them.
 */
package weblogic.jdbc.base;

import java.sql.SQLException;

import weblogic.jdbc.extensions.DDBulkLoad;
import weblogic.jdbc.sqlserverbase.BaseConnection;

public interface BaseConnectionInternal
{
   public final static String footprint = "$Revision:   1.1.1.1  $";

   public BaseConnection getBaseConnection() throws SQLException;
   public DDBulkLoad createBulkLoadObject() throws SQLException;
}
