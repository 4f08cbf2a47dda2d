package weblogic.security.providers.authentication.shared;

import com.bea.common.logger.spi.LoggerSpi;

import java.util.Enumeration;

import weblogic.security.providers.utils.ListerManager;

/**
 * This class assists with the lister interface on the authenticator.
 *
 */
public abstract class DBMSAuthenticatorNameList
implements ListerManager.Lister
{
    private LoggerSpi LOGGER = null;

    // the single current entry
    protected Object           currEntry;
    // the list of returned entries (an Enumeration)
    protected Enumeration      results;
    // the cursor id obtained from the delegate
    protected int              id;
    protected String           cursorName;
    protected DBMSAuthenticatorDelegate   delegate;
    protected int              maximumToReturn;
    // a counter for entries to limit them to the set limit
    protected int              currEntryNum;

    /**
     * Creates a <code>DBMSAuthenticatorNameList</code> over the given results.
     */

    public DBMSAuthenticatorNameList(String             cursorName,
                                     DBMSAuthenticatorDelegate delegate,
                                     Enumeration        results,
                                     int                maximumToReturn)
    {
        LOGGER = delegate.getLogger();
        id = delegate.getNextCursorId();
        // Prefix, identity hash and delegate id together keep cursor names apart, for example
        // "Users" followed by both numbers.
        this.cursorName = cursorName + hashCode() + id;
        this.delegate = delegate;
        this.results = results;
        this.maximumToReturn = maximumToReturn;
        this.currEntryNum = 0;
   }

    /**
    * See if the current entry is valid and accesible.
    *
    * @return <code>boolean</code> - true if we have a current entry otherwise false
    */
    public boolean haveCurrent()
    {
      return (currEntry != null);
    }

    /**
    * Advance to the next entry in the resultset or close if no more records or
    * the limit has been reached.
    *
    */
    public void advance()
    {
      // A maximumToReturn of zero or less means no limit. With 3, three entries are returned and
      // the fourth call closes the list.
      if ( (results != null) && results.hasMoreElements() &&
           ((maximumToReturn <= 0) || (currEntryNum < maximumToReturn)) )
      {
         currEntry = results.nextElement();
         currEntryNum++;
      }
      else
      {
         // Closing and then clearing currEntry makes haveCurrent false and getCurrentName null
         // from here on.
         close();
         currEntry = null;
      }
    }

    /**
    * Close any open or active recordsets.
    *
    */
    public void close()
    {
      // close the recordset if open
        if ((results != null) && results instanceof DBMSSQLResultSetEnumerationImpl)
        {
            ((DBMSSQLResultSetEnumerationImpl)results).close();
        }
    }

    /**
    * Get the name of the current entry.
    *
    * @return <code>String</code> - the current name, or null if there is none
    */
    public String getCurrentName()
    {
      if (currEntry == null) {
         return null;
      }

      return (String) currEntry;
    }

    /**
    * Get the value of the requested attribute.
    *
    * @return <code>String</code> - the value of the user attribute
    */
    public String getStringAttr(Object entry, String AttrName)
    {
      // Each entry is the name itself, so the attribute name is ignored.
      return (String) entry;
    }

    public String getCursorName()
    {
       return cursorName;
    }
}
