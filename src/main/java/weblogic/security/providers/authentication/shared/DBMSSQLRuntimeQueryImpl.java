package weblogic.security.providers.authentication.shared;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.utils.encoders.BASE64Encoder;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Vector;

/**
 * Class defining the method of executing a provided query string.
 * 
 */
public class DBMSSQLRuntimeQueryImpl implements DBMSRuntimeQuery {
  
  /**
   * Taken from the delegate in the constructor; logDebug dereferences it without a null check, so
   * the delegate must supply a logger.
   */
  protected LoggerSpi LOGGER = null;
  protected DBMSSQLRuntimeAuthenticatorDelegate runtimeDelegate = null;
  protected DBMSDatabaseConnection connection = null;
  
  /**
   * Class constructor.
   * 
   * @param delegate The delegate controlling operation
   * @param theConnection A JDBC connection to use to perform query(s)
   */
  public DBMSSQLRuntimeQueryImpl(DBMSSQLRuntimeAuthenticatorDelegate delegate, 
  		DBMSDatabaseConnection theConnection) {
    LOGGER = delegate.getLogger();
    runtimeDelegate = delegate;
    connection = theConnection;
  }
  
  /**
   * Checks to see if this object is still valid.
   * 
   * @return true if valid
   * @throws SQLException
   */
  public boolean isValid() throws SQLException {
    // Only checks that both references were supplied; the database is not contacted, so a closed
    // connection still reports valid.
    if (runtimeDelegate == null || connection == null) {
      return false;
    }
    return true;
  }
  
  /**
   * Check to see if this iteration of the code supports groups nested within groups. This tells
   * the calling code whether it needs to do this or not.
   * 
   * @return true if nested groups are handled internally
   */
  public boolean handlesRecursionInternally() {
  	// Callers must expand nested groups themselves; executeMemberGroups returns only the groups
  	// the query yields directly.
  	return false;
  }
  
  /**
   * Output conditional debug log messages if debug is enabled.
   * 
   * @param msg The debug message
   */
  protected final void logDebug(String msg) {
    if (LOGGER.isDebugEnabled()) {
    	LOGGER.debug(msg);
    }
  }
  
  /**
   * Execute a SQL query associated with this object.
   * This method determines if a specific user exists.
   * 
   * @param user The user to check existence for
   * @return true if the user exists
   * @throws SQLException
   * @throws NotUniqueException
   */
  public boolean executeUserExists(String user) throws SQLException, NotUniqueException {
  	// Names containing a single or double quote are rejected with SQLSTATE 22023 before any
  	// statement is prepared.
  	DBMSUtils.verifyInputCharactersName(user);
    return somethingExistsQuery(runtimeDelegate.getQueryUserExistsSQL(), user);
  }
  
  /**
   * Execute a SQL query for this object. This method retrieves the groups that a specific principal is
   * a member of. The return will be the list of groups that the user is a member of, or null if an
   * empty list.
   *
   * @param principal The principal being checked
   * @return String array with the name(s) of groups the user is a member of
   * @throws SQLException
   */
  public String[] executeMemberGroups(String principal) throws SQLException {
  	DBMSUtils.verifyInputCharactersName(principal);
    // -1 means no limit: setStatementMaxRows turns it into 0 and the read loop skips its cap.
    return stringArrayQuery(runtimeDelegate.getQueryMemberGroupsSQL(), principal, -1);
  }
  
  /**
   * Execute a SQL query for this object. This method retrieves the password associated with the
   * specified user. Different types are supported depending on the type of column it is in 
   * the database.
   *
   * @param user The user we want the password for
   * @return The password (either a string or a BASE64 encoded string)
   * @throws SQLException
   * @throws NotUniqueException
   * @throws UnknownPasswordTypeException
   */
  public String executeUserPassword(String user) throws SQLException, NotUniqueException, UnknownPasswordTypeException {
  	DBMSUtils.verifyInputCharactersName(user);
  	return passwordStringQuery(runtimeDelegate.getQueryUserPasswordSQL(), user);
  }
  
  /**
   * Executes a query expected to return a single password value.
   * 
   * @param sqlString The query string
   * @param name The name provided to the query
   * @return The password
   * @throws SQLException
   * @throws NotUniqueException
   * @throws UnknownPasswordTypeException
   */
  protected String passwordStringQuery(String sqlString, String name) throws SQLException, NotUniqueException, UnknownPasswordTypeException {
    PreparedStatement statement = null;
    
    try {
      // The statement is owned by this method and closed in the finally block; a null from the
      // connection becomes an SQLException.
      statement = connection.getPreparedStatement(sqlString);
      
      if (statement == null) {
        logDebug("Failed to retrieve prepared statement for " + sqlString);
        throw new SQLException(SecurityLogger.getDBMSFailedToRetrievePreparedStatement(sqlString));
      }
      
      // The query must take exactly one parameter; "*" is turned into "%", so "adm*" is bound as
      // "adm%" and acts as a wildcard only when the SQL uses LIKE.
      statement.setString(1, fixupName(name));
      
      // true routes the value through getPasswordResult, which also accepts binary columns.
      return executeSingleStringResultStatement(statement, true);
    }
    finally {
      if (statement != null) {
        statement.close();
        statement = null;
      }
    }
  }
  
  /**
   * Executes a query and checks whether it returns a single value.
   * 
   * @param sqlString The SQL query to be executed
   * @param name The name provided to the query
   * @return true if something exists that matches the argument
   * @throws SQLException
   * @throws NotUniqueException
   */
  protected boolean somethingExistsQuery(String sqlString, String name) throws SQLException, NotUniqueException {
    boolean value = false;
    PreparedStatement statement = null;
    
    try {    
      statement = connection.getPreparedStatement(sqlString);
      
      if (statement == null) {
        logDebug("Failed to retrieve prepared statement for " + sqlString);
        throw new SQLException(SecurityLogger.getDBMSFailedToRetrievePreparedStatement(sqlString));
      }
      
      statement.setString(1, fixupName(name));
      
      // Exists means exactly one row with a non-null first column; a row holding SQL NULL counts
      // as absent, and two rows throw NotUniqueException.
      String result = executeSingleStringResultStatement(statement, false);
      if (result != null) value = true;
    }
    catch (UnknownPasswordTypeException utpe) {
    	logDebug("Internal error, caught unknown password type exception, but not reading a password");
      throw new SQLException(utpe.getMessage());
    }
    finally {
      if (statement != null) {
        statement.close();
        statement = null;
      }
    }
    return value;
  }
  
  /**
   * Executes a query returning a list of string values.
   * 
   * @param sqlString SQL query to be executed
   * @param name The name provided to the query
   * @param maxReturn Maximum allowed return(s)
   * @return string array with the result(s)
   * @throws SQLException
   */
  private String[] stringArrayQuery(String sqlString, String name, int maxReturn) throws SQLException {
    PreparedStatement statement = null;
    
    try {
      statement = connection.getPreparedStatement(sqlString);
      
      if (statement == null) {
        logDebug("Failed to retrieve prepared statement for " + sqlString);
        throw new SQLException(SecurityLogger.getDBMSFailedToRetrievePreparedStatement(sqlString));
      }
      
      statement.setString(1, fixupName(name));
      
      return executeStringArrayResultStatement(statement, maxReturn);
    }
    finally {
      if (statement != null) {
        statement.close();
        statement = null;
      }
    }
  }
      
  /**
   * Executes a prepared statement and collects the first column of every returned row.
   * 
   * @param statement Pre-initialized SQL statement object
   * @param maxReturn Maximum allowed return(s)
   * @return String array with the result(s) of executing the SQL statement
   * @throws SQLException
   */
  private String[] executeStringArrayResultStatement(PreparedStatement statement, int maxReturn) throws SQLException {
    String retVal[] = null;
    
    // The driver limit is set before execute; the loop below enforces the cap too, because the
    // limit may have fallen back to unlimited.
    setStatementMaxRows(statement, maxReturn);
    
    boolean isResult = statement.execute();
    
    if (!isResult) {
      logDebug("No result found for query");
      return null;
    }
    
    ResultSet result = statement.getResultSet();
    
    if (result == null) {
      logDebug("No results specified");
      return null;
    }
    
    // Only the first column's type is checked; a non-string column yields null, the same as no
    // rows.
    if (!verifyStringResultMetadata(result)) {
      logDebug("Result type doesn't match expected type (VARCHAR / CHAR / LONGVARCHAR)");
      return null;
    }
    
    Vector results = new Vector();
    int count = 0;

    while (result.next()) {
      // limit the number of returned values to maxReturn
      count++;
      // count is raised before the test, so with maxReturn 3 the fourth row stops the loop and
      // three values are kept.
      if ((maxReturn != -1) && (count > maxReturn)) {
        logDebug("Maximum result limit reached");
        result.close();
        break;
      }
      // SQL NULL values are kept as null entries.
      results.add(result.getString(1));
    }
    
    // No rows gives null rather than an empty array.
    if (results.size() > 0) {
      retVal = new String[results.size()];
      for (int i=0; i<results.size(); i++) {
        retVal[i] = (String) results.elementAt(i);
      }
    }
    
    // On the break path the ResultSet is already closed; closing it again has no effect under
    // JDBC.
    result.close();
    
    return retVal;
  }
  
  /**
   * Verifies the metadata for this result is as expected (CHAR, VARCHAR, or LONGVARCHAR).
   * 
   * @param result The ResultSet returned by the query being executed
   * @return true if the metadata indicates the column is as expected, false otherwise
   * @throws SQLException
   */
  protected boolean verifyStringResultMetadata(ResultSet result) throws SQLException {
    ResultSetMetaData rsmd = result.getMetaData();
    int resultType = rsmd.getColumnType(1);
    
    // Only these three constants pass; NCHAR, NVARCHAR and other types have distinct Types values
    // and are rejected.
    if (resultType != Types.VARCHAR && resultType != Types.LONGVARCHAR && resultType != Types.CHAR) {
      return false;
    }
    
    return true;
  }
  
  /**
   * Executes a prepared statement expected to return at most one row.
   * 
   * @param statement Pre-initialized SQL statement object
   * @param isPassword true if the value read is a password
   * @return The single value returned, or null if none
   * @throws SQLException
   * @throws NotUniqueException
   * @throws UnknownPasswordTypeException
   */
  protected String executeSingleStringResultStatement(PreparedStatement statement, boolean isPassword) throws SQLException, NotUniqueException, UnknownPasswordTypeException {
    String value = null;
    
    boolean isResult = statement.execute();
    
    if (!isResult) {
      logDebug("No result found for query");
      return null;
    }
    
    ResultSet result = statement.getResultSet();
    
    if (result == null) {
      logDebug("No results specified");
      return null;
    }
    
    // Validate metadata result column type, if doing password checking this will
    // be done by getPasswordResult in the loop below.
    if (!isPassword && !verifyStringResultMetadata(result)) {
      logDebug("Result type doesn't match expected type (VARCHAR / CHAR)");
      return null;
    }
    
    // Only one value should be returned. If we find more than one we fail.
    int count = 0;
    while (result.next()) {
      count++;
      // Failing on the second row discards the first row's value; no rows returns null.
      if (count > 1) {
        logDebug("More than one result found");
        result.close();
        throw new NotUniqueException();
      }
      if (isPassword) {
        value = getPasswordResult(result);
      } else {
        value = result.getString(1);
      }
    }
    
    result.close();
    
    return value;
  }

  /**
   * Reads the password from the current row, BASE64 encoding binary columns.
   * 
   * @param result The ResultSet positioned on the row to read
   * @return The password value
   * @throws SQLException
   * @throws UnknownPasswordTypeException
   */
  private String getPasswordResult(ResultSet result) throws SQLException, UnknownPasswordTypeException {
    String value = null;
    byte dbpassword[] = null;

    ResultSetMetaData rsmd = result.getMetaData();
    int passwordType = rsmd.getColumnType(1);
    
    // Binary password columns are returned as BASE64 text so both storage forms come back as a
    // String.
    if (passwordType == Types.BINARY || passwordType == Types.VARBINARY || passwordType == Types.LONGVARBINARY) {
      dbpassword = result.getBytes(1);
      value = new BASE64Encoder().encodeBuffer(dbpassword);
    } else if (passwordType == Types.CHAR || passwordType == Types.LONGVARCHAR || passwordType == Types.VARCHAR) {
      value = result.getString(1);
    } else {
      // Any other column type is logged at error level and aborts the password read.
      LOGGER.error(SecurityLogger.getDBMSUnknownPasswordType());
      throw new UnknownPasswordTypeException();
    }
    
    return value;
  }

  /**
   * Converts an incoming string into a name fixed up to replace * with %
   * 
   * 
   * @param nameIn Name passed by the user
   * @return name with * replaced by %, or null if nameIn is null
   */
  public String fixupName(String nameIn) {
  	// Only "*" is translated; "%" and "_" in the name pass through unchanged.
  	if (nameIn != null) return nameIn.replace('*', '%');
  	return null;
  }
  
  /**
   * Sets limit on the max rows that can be returned by the query.
   * 
   * @param statement The statement being applied to
   * @param maxReturn Limit on number of allowed results
   */
  protected void setStatementMaxRows(PreparedStatement statement, int maxReturn) {
    // -1 means unlimited, and setMaxRows(0) means no limit in JDBC; a rejected limit falls back to
    // 0. Failures are only logged, never thrown.
    if (maxReturn != -1) {
      try {
        statement.setMaxRows(maxReturn);
        return;
      } catch (SQLException se) {
        logDebug("Caught exception setting max rows to " + maxReturn + ", assuming it exceeded actual limit, setting to unlimited: " + se.getMessage());
      }
    }
    try {
      statement.setMaxRows(0);
    } catch (SQLException se) {
      logDebug("Caught exception setting max rows to unlimited: " + se.getMessage());
    }
  }  
}
