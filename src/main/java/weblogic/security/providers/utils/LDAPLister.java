package weblogic.security.providers.utils;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;

import weblogic.security.utils.LDAPConnectionHelper;

/**
 * A wrapper for <code>LDAPSearchResults</code> that implements the
 * <code>Lister</code> interface. It returns at most the requested number
 * of elements, or all of them when no maximum is given.
 */
public class LDAPLister implements ListerManager.Lister {

    /**
     * The constructor of <code>LDAPLister</code> class.
     * @param helper The connection to the LDAP server that runs the search.
     * @param search The wrapped object.
     * @param maxToReturn The maximum number of elements requested.
     */
    public LDAPLister(
        LDAPConnectionHelper helper,
        LDAPSearchResults search,
        int maxToReturn) {
        this.helper = helper;
        this.search = search;
        this.maxToReturn = maxToReturn;
        this.numReturned = 0;
        // Fetches the first entry at once, so haveCurrent() is meaningful straight after
        // construction and an empty search is closed immediately.
        advance();
    }

    /**
     * Specifies whether there is one element ready to be returned by
     * {@link #getCurrentEntry}.
     */
    public boolean haveCurrent() {
        return (currentEntry != null);
    }

    /**
     * Returns the current element from the wrapped <code>LDAPSearchResults
     * </code>.
     */
    public LDAPEntry getCurrentEntry() {
        return currentEntry;
    }

    /**
     * Advances to the next element from the wrapped <code>LDAPSearchResults
     * </code>.
     */
    public void advance() {
        if (search == null)
            return;
        // Once the limit is reached, the search is abandoned on the server rather than drained.
        if ((maxToReturn > 0) && (numReturned >= maxToReturn))
            close();
        boolean advanced = false;
        try {
            // A maxToReturn of 0 means no limit. A negative value returns no entries and closes at
            // once.
            if (((maxToReturn == 0) || (numReturned < maxToReturn)) && 
                    search.hasMoreElements()) {
                try {                
                    currentEntry = search.next();
                }
                catch (LDAPException lde) {
                    // This always throws, so the count is not bumped and the finally block closes
                    // the lister.
                    handleUnexpectedLDAPException(lde);
                }
                numReturned += 1;
                advanced = true;
            }
        }
        finally {
            // An exhausted, capped or failed search is closed here, which releases the helper.
            if (!advanced)
                close();
        }
    }

    /**
     * Closes the LDAP search and abandons it.
     */
    public void close() {
        if (search == null)
            return;
        try {
            LDAPConnection conn = helper.getConnection();
            if (conn != null) {
                try {
                    conn.abandon(search);
                }
                catch (LDAPException lde) {
                    handleUnexpectedLDAPException(lde);
                }
            }
        }
        finally {
            // Runs even if abandon throws, so the helper is always released. With search set to
            // null, a second close() does nothing.
            search = null;
            currentEntry = null;
            helper.done();
        }
    }
    
    private void handleUnexpectedLDAPException(LDAPException lde) {
        // Flags the connection as failed before the finally block in close() calls done().
        helper.error();
        throw new RuntimeException(lde);
    }
        
    private LDAPConnectionHelper helper;
    private LDAPSearchResults search;
    private LDAPEntry currentEntry;
    private int       maxToReturn;
    private int         numReturned;
}
