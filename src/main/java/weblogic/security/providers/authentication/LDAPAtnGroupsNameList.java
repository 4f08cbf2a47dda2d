/*
 * Lists group names from an LDAP search result: the constructor hands the result to the base list
 * and moves to the first entry, or returns the connection at once when the result is empty.
 */
package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;

public final
class LDAPAtnGroupsNameList extends LDAPAtnNameList {

    public LDAPAtnGroupsNameList(LDAPConnection l, LDAPAtnDelegate d, LDAPSearchResults nameList, 
				 int max, LoggerSpi theLog)
	throws LDAPException {

	super(l, "Groups", d, nameList, max, theLog);

        if (!nameList.hasMoreElements()) {
            delegate.returnConnection(conn);
            conn = null;
        } else {
            advance();
        }
    }

    public String getCurrentName()
	throws LDAPException {

	if (currEntry == null) {
            return null;
	}
	String name = getStringAttr(currEntry, delegate.getStaticGroupNameAttribute());
	// Falls back to the dynamic group name attribute only when the static one is absent and a
	// dynamic attribute is configured.
	if (name == null && delegate.getDynamicGroupNameAttribute() != null) {
	    name = getStringAttr(currEntry, delegate.getDynamicGroupNameAttribute());
	}

        return name;
    }
}
