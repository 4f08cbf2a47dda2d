package weblogic.security.providers.authentication.shared;

import com.bea.common.logger.spi.LoggerSpi;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * A class for use JDBC with returning an enumeration. It holds
 * a hard reference to a valid result set, and when needed, fulfills Enumeration
 * interface calls.
 * 
 */
public class DBMSSQLResultSetEnumerationImpl implements Enumeration {
    
    //All 'downward facing' debug should go through here (internal to private DBMS classes)
    private LoggerSpi LOGGER = null;
    
    public void logDebug(String toLog)    { if (LOGGER!=null && LOGGER.isDebugEnabled())   LOGGER.debug(toLog); }


    private DBMSDatabaseConnection connection = null;
    private ResultSet result = null;
    private Statement statement = null;
    /**
     * This holds a row read ahead by hasMoreElements, so the following nextElement returns it
     * instead of advancing the cursor a second time.
     */
    private Object currentElement = null;
    
    /**
     * Constructs object
     * 
     * @param theConnection is the connection, which is checked back into its pool on close.
     * @param theResult is result set.
     * 
     */
    public DBMSSQLResultSetEnumerationImpl(DBMSDatabaseConnection theConnection, ResultSet theResult) {
        // Without a statement, close() only closes the result set and checks the connection back
        // in.
        result = theResult;
        connection = theConnection;
    }
    
    /**
     * Constructs object
     * 
     * @param theConnection is the connection, which is checked back into its pool on close.
     * @param theResult is result set.
     * @param theStatement is statement associated with the result set.
     * 
     */
    public DBMSSQLResultSetEnumerationImpl(DBMSDatabaseConnection theConnection, Statement theStatement, ResultSet theResult) {
        result = theResult;
        statement = theStatement;
        connection = theConnection;
    }
    
    /**
     * Polls the object to see if there are more elements in the set.
     * 
     */
    public boolean hasMoreElements() {
        if (currentElement != null)
            return true;
        if (result == null)
            return false;
        try {
            if (result.next()) {
                // If column 1 is SQL NULL, currentElement stays null and hasMoreElements reports
                // false. An SQLException also yields false rather than propagating.
                currentElement = result.getObject(1);
                logDebug("Found next element in ResultSet");
            }
            else {
                logDebug("No element found in ResultSet");
            }
        } catch (SQLException se) {
            if (LOGGER != null)
                LOGGER.debug("hasMoreElements exception",se);
        }
        boolean moreElements = (currentElement != null);
        logDebug(new StringBuffer().append("hasMoreElements is ").append(moreElements).toString());
        return moreElements;
    } // end public boolean hasMoreElements()
    
    /**
     * This method returns the next element of the set, using the element
     * already fetched by hasMoreElements if there is one.
     * 
     */
    public Object nextElement() throws NoSuchElementException {
        Object nextElement = null;
        if (currentElement != null) {
            nextElement = currentElement;
            currentElement = null;
            return nextElement;
        }
        if (result==null)
            throw new NoSuchElementException();
        try {
            // With no row read ahead, this advances the cursor directly. An SQLException is logged
            // and null is returned instead of throwing.
            if (result.next()) {
                nextElement = result.getObject(1);
            }
            else {
                throw new NoSuchElementException();
            }
        } catch (SQLException se) {
            if (LOGGER != null)
                LOGGER.debug("nextElement exception",se);
        }
        logDebug(new StringBuffer().append("nextElements returns ").append(nextElement).toString());
        return nextElement;
    } // end public Object nextElement() 
    
    /**
     * Closes the underlying resultset and statement, which are now no longer needed,
     * and checks the connection back into its pool.
     * 
     */
    public void close() {
        // Close errors are ignored so that the connection check-in below still runs.
        try {
            if (result != null) {
                result.close();
                result  = null;
            }
            if (statement != null) {
                statement.close();
                statement = null;
            }
        }
        catch (SQLException se) {
        }
        try {
            if (connection != null) {
                DBMSDatabaseConnectionPool pool = connection.getConnectionPool();
                pool.checkinConnection(connection);
                // Fields are cleared after release, so a second close() does nothing and the
                // connection is never checked in twice.
                connection = null;
            }
        }
        catch (SQLException se) {
        }
    } // end public void close()

} // end weblogic.security.providers.authentication.shared.DBMSSQLResultSetEnumerationImpl
