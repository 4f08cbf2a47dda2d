package weblogic.security.providers.authentication.shared;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.SecurityLogger;
import com.bea.security.utils.authentication.PasswordHashAlgorithm;

import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Class defining utility methods used by authenticator(s).
 * 
 */
public final class DBMSUtils {
  /**
   * Static, and every use below is null-guarded; while it is null, all logging in this class is
   * skipped.
   */
  private static LoggerSpi LOGGER = null;
  
  // SQLSTATE reported for an invalid parameter value.
  public static final String SQL_INVALID_PARAMETER_VALUE = "22023";
  
  /**
   * Verifies the hash we intend to use is supported.
   * 
   * @param algorithmName the name of the hash we're verifying
   * @return true if the hash is supported, false otherwise
   */
  public static boolean verifyHashAlgorithmUsable(String algorithmName) {
    // A null or empty name counts as unusable.
    if ((algorithmName == null) || (algorithmName.length() == 0)) {
      // error where this is generated is supposed to indicate this situation
      if (LOGGER != null) LOGGER.error(SecurityLogger.getDBMSNoHashAlgorithmSpecified());
      return false;
    }
    
    try {
      PasswordHashAlgorithm hashAlg = new PasswordHashAlgorithm(algorithmName);
      
      // The algorithm must report a positive BASE64 size; an unknown name throws
      // NoSuchAlgorithmException and is reported as false.
      if (hashAlg == null || hashAlg.getB64Size() <= 0) {
        return false;
      }
    } 
    catch (NoSuchAlgorithmException e) {
      return false;
    }
    return true;
  }
  
  /**
   * Verifies that we can retrieve parameter metadata from a PreparedStatement for a selected SQL statement, 
   * that we get the correct number of parameters, that they're all CHAR or VARCHAR types, and if we can compute
   * the number of return columns, that the return column is CHAR, VARCHAR, or LONGVARCHAR.
   * 
   * @param dbConn Connection to the database to use to build prepared statement from and check against
   * @param sqlStatement SQL statement to prepare and check
   * @param argsExpected Number of arguments that should be used to invoke the statement
   * @param getter true if the intent set is to be a query returning a value, false if just verify
   * @param binaryResultAllowed true if you can return bytes / binary would be OK
   * @return true if SQL statement is OK, or appears OK if a valid statement cannot be constructed
   */
  public static boolean verifySQLStatementArguments(Connection dbConn, String sqlStatement, int argsExpected, boolean getter, boolean binaryResultAllowed) {
    // False only for bad arguments or a confirmed mismatch; anything the driver cannot answer is
    // treated as valid.
    if (dbConn == null || sqlStatement == null || sqlStatement.length() == 0 || argsExpected < 0) {
      if (LOGGER != null) LOGGER.debug("Invalid arguments, unable to confirm validity of SQL statement");
      return false;
    }
    boolean foundConfirmedProblem = false;
    
    PreparedStatement statement = null;
    
    try {
      statement = dbConn.prepareStatement(sqlStatement);
      
      if (statement == null) {
        if (LOGGER != null) LOGGER.debug("Failed to retrieve prepared statement for " + sqlStatement + " unable to validate SQL");
        // Nothing can be checked without a statement, so it is assumed valid.
        return true;
      }
      
      ParameterMetaData parameterMeta = statement.getParameterMetaData();
      if (parameterMeta != null) {
        // are the parameters as expected?
        int count = parameterMeta.getParameterCount();
        // A count mismatch is recorded but the loop still checks each parameter type so every
        // problem is logged.
        if (count != argsExpected) {
          if (LOGGER != null) LOGGER.error(SecurityLogger.getDBMSNumberOfParametersNotCorrect(argsExpected, count, sqlStatement));
          foundConfirmedProblem = true;
        }
        // JDBC parameter indexes start at 1.
        for (int i=1; i<=count; i++) {
          switch (parameterMeta.getParameterType(i)) {
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
              if (LOGGER != null) LOGGER.debug("parameter[" + i + "] type is CHAR or VARCHAR or LONGVARCHAR as expected");
              break;
            default:
              if (LOGGER != null) LOGGER.debug("parameter[" + i + "] type is NOT CHAR or VARCHAR or LONGVARCHAR: " + parameterMeta.getParameterType(i));
              if (LOGGER != null) LOGGER.error(SecurityLogger.getDBMSParameterNotExpectedCharType(i, sqlStatement));
              foundConfirmedProblem = true;
              break;
          }
        }
      } else {
        if (LOGGER != null) LOGGER.debug("Failed to retrieve parameter metadata for validation, may still be valid SQL");
        statement.close();
        return true;
      }
    }
    catch (SQLException se) {
      if (LOGGER != null) LOGGER.debug("Parameter metadata validation exception: " + se);
      // statement was OK, but whole statement isn't, assume OK
    } catch (java.lang.AbstractMethodError ame) {
      if (LOGGER != null) LOGGER.debug("Driver doesn't support validating parameter metadata SQL");
      // statement was OK, don't error out, assume OK
    } finally {
      try {
        if (getter == false && foundConfirmedProblem == false && statement != null) {
          statement.close();
          statement = null;
        }
      } catch (SQLException ex) {};
    }
    
    try {
      if (getter && statement != null) {
        // get information about returned row
        ResultSetMetaData resultMeta = statement.getMetaData();
        if (resultMeta == null) {
          if (LOGGER != null) LOGGER.debug("Failed to retrieve result metadata for validation, may still be valid SQL");
          if (foundConfirmedProblem) {
            return false;
          }
          return true;
        }
        // A getter query with no result column fails at once, regardless of earlier findings.
        if (resultMeta.getColumnCount() >= 1) {
          switch (resultMeta.getColumnType(1)) {
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
              if (LOGGER != null) LOGGER.debug("Result type is CHAR or VARCHAR or LONGVARCHAR");
              break;
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
              if (LOGGER != null) LOGGER.debug("Result type is BINARY or VARBINARY or LONGVARBINARY");
              // Binary results are a problem only where binaryResultAllowed is false, such as a
              // non-password lookup.
              if (binaryResultAllowed == false) {
                if (LOGGER != null) LOGGER.debug("binary result type is not allowed for this statement");
                if (LOGGER != null) LOGGER.error(SecurityLogger.getDBMSBinaryResultTypeNotAllowed(sqlStatement));
                foundConfirmedProblem = true;
              }
              // else it is allowed if that is expected/supported
              break;
            default:
              if (LOGGER != null) LOGGER.debug("Result type is not expected type: " + resultMeta.getColumnType(1));
              // The error lists the accepted types, which depend on whether binary results are
              // allowed.
              if (binaryResultAllowed) {
                if (LOGGER != null) LOGGER.error(SecurityLogger.getDBMSNotExpectedResultType("CHAR, VARCHAR, LONGVARCHAR, BINARY, VARBINARY, LONGVARBINARY", sqlStatement));
              } else {
                if (LOGGER != null) LOGGER.error(SecurityLogger.getDBMSNotExpectedResultType("CHAR, VARCHAR, LONGVARCHAR", sqlStatement));
              }
              foundConfirmedProblem = true;
              break;
          }
        } else {
          if (LOGGER != null) LOGGER.error(SecurityLogger.getDBMSNoResultColumnFound(sqlStatement));
          return false; // no result column?
        }
      }
    }
    catch (SQLException se) {
      if (LOGGER != null) LOGGER.debug("Return metadata validation exception: " + se);
      // statement was OK, but whole statement isn't, assume OK
    } catch (java.lang.AbstractMethodError ame) {
      if (LOGGER != null) LOGGER.debug("Driver doesn't support validating SQL");
      // don't error out, assume OK
    } finally {
      try {
        // Final close; close failures are ignored so they cannot change the verdict.
        if (statement != null) {
          statement.close();
          statement = null;
        }
      } catch (SQLException ex) {};
    }
    
    if (foundConfirmedProblem) {
      return false;
    }
    
    return true;
  }

  /**
   * Verifies that if we're using a driver that supports verifying SQL before it's executed.
   * If not, we will be subject to whatever error messages the driver passes back in exceptions, which obviously are hit or miss.
   * 
   * @param dbConn Connection to the database to use to build prepared statement from and check against
   * @param sqlStatement SQL statement to prepare and check
   * @return true if driver supports link before run
   */
  public static boolean verifyDriverSupportsParameterValidation(Connection dbConn, String sqlStatement) {
    // True only when the driver returns non-null parameter metadata; prepare failures,
    // SQLException and AbstractMethodError all give false.
    if (dbConn == null || sqlStatement == null || sqlStatement.length() == 0) {
      if (LOGGER != null) LOGGER.debug("Invalid arguments, unable to check driver");
      return false;
    }
    
    PreparedStatement statement = null;
    
    try {
      statement = dbConn.prepareStatement(sqlStatement);
      
      if (statement == null) {
        if (LOGGER != null) LOGGER.debug("Failed to retrieve prepared statement for validation");
        return false;
      }
      
      ParameterMetaData parameterMeta = statement.getParameterMetaData();
      if (parameterMeta != null) {
        return true;
      } else {
        if (LOGGER != null) LOGGER.debug("Failed to retrieve parameter metadata for validation");
        return false;
      }
    }
    catch (SQLException se) {
      if (LOGGER != null) LOGGER.debug("Exception during validation checking, may still be valid SQL");
      return false;
    } catch (java.lang.AbstractMethodError ame) {
      if (LOGGER != null) LOGGER.debug("Driver doesn't support validating SQL");
      return false;
    } finally {
      try {
        if (statement != null) {
          statement.close();
          statement = null;
        }
      } catch (SQLException ex) {};
    }
  }
  
  /**
   * Given a SQL statement, determine with actual case sensitivity is specifically the column metadata for the first column returned.
   * The metadata case sensitivity setting is NOT to be confused with actual case sensitivity of the field. 
   * However, the metadata case sensitivity may be used to determine if the field is actually case sensitive.
   * 
   * @param dbConn Connection to the database to use
   * @param sqlStatement SQL statement to prepare and check
   * @return true if the metadata case sensitivity is true
   */
  public static boolean isCaseSensitive(Connection dbConn, String sqlStatement) {
    // Defaults to false, which is also returned on every failure path.
    boolean result = false;
    
    if (dbConn == null || sqlStatement == null || sqlStatement.length() == 0) {
      if (LOGGER != null) LOGGER.debug("Invalid arguments, unable to check case sensitivity");
      return result;
    }
    
    PreparedStatement statement = null;
    
    try {
      statement = dbConn.prepareStatement(sqlStatement);
      
      if (statement == null) {
        if (LOGGER != null) LOGGER.debug("Failed to retrieve prepared statement for case sensitivity check");
        return result;
      }
      
      ResultSetMetaData resultMeta = statement.getMetaData();
      if (resultMeta == null) {
        if (LOGGER != null) LOGGER.debug("Failed to retrieve resultSet metadata for case sensitivity check");
        return result;
      }
      if (resultMeta.getColumnCount() >= 1) {
        // This is the metadata flag of the first result column only.
        result = resultMeta.isCaseSensitive(1);
        if (LOGGER != null) LOGGER.debug("case sensitivity is " + result);
      } else {
        if (LOGGER != null) LOGGER.debug("No results to check case sensitivity");
      }
    }
    catch (SQLException se) {
      if (LOGGER != null) LOGGER.debug("Exception during case sensitivity checking");
    } finally {
      try {
        if (statement != null) {
          statement.close();
          statement = null;
        }
      } catch (SQLException ex) {};
    }
    return result;
  }
  
  /**
   * Filter for invalid input.
   * 
   * @param nameIn Incoming name
   * @throws SQLException
   */
  public static void verifyInputCharactersName(String nameIn) throws SQLException {
  	// Null passes. Only quote characters are rejected; "*" is allowed because fixupName later
  	// turns it into "%".
  	if (nameIn == null) return; 
  	char strChar[] = nameIn.toCharArray();
  	
  	for(int i=0; i < strChar.length; i++) {
  		switch (strChar[i]) {
  			case '"':
  			case '\'':
  				if (LOGGER != null) LOGGER.debug("Invalid character detected in name: " + nameIn);
  				throw new SQLException(SecurityLogger.getDBMSInvalidCharacterInput(nameIn), SQL_INVALID_PARAMETER_VALUE);
  			default:
  				break;
  		}
  	}
  }
  
  /**
   * Filter for invalid input.
   * 
   * @param nameIn Incoming name
   * @throws SQLException
   */
  public static void verifyInputCharactersDescription(String nameIn) throws SQLException {
  	// Applies the same rule as verifyInputCharactersName, but only the log text differs.
  	if (nameIn == null) return; 
  	char strChar[] = nameIn.toCharArray();
  	
  	for(int i=0; i < strChar.length; i++) {
  		switch (strChar[i]) {
  			case '"':
  			case '\'':
  				if (LOGGER != null) LOGGER.debug("Invalid character detected in: " + nameIn);
  				throw new SQLException(SecurityLogger.getDBMSInvalidCharacterInput(nameIn), SQL_INVALID_PARAMETER_VALUE);
  			default:
  				break;
  		}
  	}
  }
}
