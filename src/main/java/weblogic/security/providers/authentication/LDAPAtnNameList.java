/*
 * Wraps an LDAP search result set as a named cursor that steps through entries one at a time. The
 * constructor names the cursor from the given prefix, its hash code and an id issued by the
 * delegate. advance pulls one entry per call until the results run out or the cap is reached, and
 * then close abandons any open searches and hands the connection back to the delegate. Subclasses
 * choose which attribute of the current entry counts as its name.
 */
package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;

import java.util.Enumeration;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;

import weblogic.security.providers.utils.ListerManager;

abstract class LDAPAtnNameList implements ListerManager.Lister {

  protected LDAPConnection conn;
  protected LDAPSearchResults results;
  protected LDAPSearchResults childResults;
  protected LDAPEntry currEntry;
  protected LDAPAtnDelegate delegate;
  protected int id;
  protected String cursorName;
  protected LoggerSpi log;
  protected int maximumToReturn;
  protected int currEntryNum;

  public LDAPAtnNameList (
      LDAPConnection conn,
      String cursorName, LDAPAtnDelegate myDelegate,
      LDAPSearchResults searchOnUsers,
      int maximumToReturn,
      LoggerSpi logger
      ) {

    this.conn = conn;

    id = myDelegate.getNextCursorId();
    // Plain string concatenation, so prefix "Users", hash code 4711 and id 3 give "Users47113".
    this.cursorName = cursorName + hashCode() + id;
    delegate = myDelegate;
    results = searchOnUsers;
    this.maximumToReturn = maximumToReturn;
    currEntryNum = 0;

    log = logger;

    if (log != null && log.isDebugEnabled() && results != null)
      log.debug ("Result has more elements: " + results.hasMoreElements());
  }

  public boolean haveCurrent() {
    return currEntry != null;
  }

  public void advance() {
    // A cap of 0 means no limit; with a cap of 2, the third call sees currEntryNum at 2 and closes
    // instead of reading.
    if ((results == null) || (!results.hasMoreElements()) ||
        (maximumToReturn != 0 && currEntryNum >= maximumToReturn))
    {
      // No more data, tidy up
      close();
      // Mark the fact that there's nothing to see here, folks.
      currEntry = null;
      return;
    }

    try {
      currEntry = results.next();
      currEntryNum++;
    } catch (LDAPException le) {
      // When next() fails, currEntry keeps the previous entry, because the assignment never
      // happens.
      handleUnexpectedLDAPException (le);
    }
  }

  public void close() {
    try {
      // close out the results
      if (childResults != null) {
        if (conn != null) {
          conn.abandon (childResults);        // Close the search
        }
        childResults = null;
      }

      // close out the results
      if (results != null) {
        if (conn != null) {
          conn.abandon (results);        // Close the search
        }
        results = null;
      }

    } catch (LDAPException e) {
      handleUnexpectedLDAPException (e);
      return;
    } finally {
      // This runs even when abandon throws, so the connection is always handed back; nulling it
      // keeps a second close from returning it twice.
      if (conn != null)
        delegate.returnConnection (conn);
      conn = null;
    }
  }

  public abstract String getCurrentName()
      throws LDAPException;

  public String getStringAttr(LDAPEntry entry, String AttrName) {

    LDAPAttribute attr = entry.getAttribute(AttrName);
    if (attr == null)
      return null;
    Enumeration enumVals;

    // Only the first string value is returned; a missing attribute or one with no values gives
    // null.
    for (enumVals = attr.getStringValues(); enumVals != null && enumVals.hasMoreElements(); ) {
      return (String) enumVals.nextElement();
    }
    return null;
  }

  public String getCursorName() {
    return cursorName;
  }

  protected void handleUnexpectedLDAPException(LDAPException e) {
    throw new RuntimeException(e);
  }

  protected String getCurrentDNName() throws LDAPException {
    // Get the current entry
    if (haveCurrent() == true) {
      return currEntry.getDN();
    }
    return null;
  }
}
