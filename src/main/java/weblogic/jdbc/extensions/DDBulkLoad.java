/*
 * Describes a bulk load object that callers configure through paired getters and setters, then use
 * to move rows. The settings are the target table, timeout, character and binary thresholds, error
 * and warning tolerances, code page, read buffer and batch sizes, start position, row count, log,
 * discard and config files, or a Properties set. The object then loads rows from a file or a
 * ResultSet, or exports to a file. Warnings gather until clearWarnings is called.
 * DDBulkLoadFactory.getInstance hands out instances.
 */
package weblogic.jdbc.extensions;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.util.Properties;

public interface DDBulkLoad
{
  public final static String footprint ="$Revision:   1.6.1.0  $";
  /**
   * The only member declared without SQLException, so callers can release the object without
   * handling a checked exception.
   */
  void close();
  
  long getTimeout() throws SQLException;
  void setTimeout(long timeoutSeconds) throws SQLException;
  
  String getTableName() throws SQLException;
  void setTableName(String value) throws SQLException;
  
  long getCharacterThreshold() throws SQLException;
  void setCharacterThreshold(long value) throws SQLException;
  
  long getBinaryThreshold() throws SQLException;
  void setBinaryThreshold(long value) throws SQLException;
  
  long getErrorTolerance() throws SQLException;
  void setErrorTolerance(long value) throws SQLException;

  long getWarningTolerance() throws SQLException;
  void setWarningTolerance(long value) throws SQLException;
  
  String getCodePage() throws SQLException;
  void setCodePage(String value) throws SQLException;
  
  long getReadBufferSize() throws SQLException;
  void setReadBufferSize(long value) throws SQLException;
  
  long getBatchSize() throws SQLException;
  void setBatchSize(long value) throws SQLException;
  
  long getStartPosition() throws SQLException;
  void setStartPosition(long value) throws SQLException;
  
  long getNumRows() throws SQLException;
  void setNumRows(long value) throws SQLException;
  
  String getLogFile() throws SQLException;
  void setLogFile(String value) throws SQLException;
  
  String getDiscardFile() throws SQLException;
  void setDiscardFile(String value) throws SQLException;
  
  String getConfigFile() throws SQLException;
  void setConfigFile(String value) throws SQLException;
  
  Properties getProperties() throws SQLException;
  void setProperties(Properties value) throws SQLException;
  
  /**
   * The two load overloads differ only in the source of the rows: a file, or an open ResultSet.
   */
  long load(File file) throws SQLException;
  long load(ResultSet rs) throws SQLException;
  
  /**
   * One form writes a given ResultSet to the file; the other takes only the target file.
   */
  long export(ResultSet rs, File file) throws SQLException;
  long export(File file) throws SQLException;
  
  Properties validateTableFromFile() throws SQLException;
  SQLWarning getWarnings() throws SQLException;
  void clearWarnings() throws SQLException;
}
