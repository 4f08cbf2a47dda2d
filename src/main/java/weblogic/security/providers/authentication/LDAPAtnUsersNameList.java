/*
 * Cursor over user entries whose current name is the entry's user-name attribute, as configured on
 * the delegate. The constructor either moves to the first entry or, for an empty search, hands the
 * connection back at once.
 */
package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;

public final class LDAPAtnUsersNameList extends LDAPAtnNameList
{
    public LDAPAtnUsersNameList(
        LDAPConnection conn,
        LDAPAtnDelegate myDelegate,
        LDAPSearchResults searchOnUsers,
        int maximumToReturn,
        LoggerSpi log) throws LDAPException
    {
        super(conn, "Users", myDelegate, searchOnUsers, maximumToReturn, log);

        if (!searchOnUsers.hasMoreElements()) {
            // No Users - return the open connection
            myDelegate.returnConnection(conn);
            // Cleared so that a later close does not return the same connection again.
            this.conn = null;
        } else {
            // Position at the first element
            advance();
        }
    }
    
    public String getCurrentName()
        throws LDAPException
    {
        if (currEntry == null) return null;
        return getStringAttr(currEntry, delegate.getUserNameAttribute());
    }
}
