package weblogic.security.providers.utils;

import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPSearchResults;

import weblogic.management.utils.InvalidCursorException;
import weblogic.security.utils.LDAPConnectionHelper;

/**
 * An <code>ListerManager</code> for LDAP lister objects. It adds
 * support for getting the "name attribute" for each entry
 * returned by a <code>LDAPLister</code>.
 */

public class LDAPNameListerManager extends ListerManager {

    /**
     * Constructs an <code>LDAPNameListerManager</code> with the
     * provided attribute to use when looking up the name of
     * matching LDAP entries.
     */

    public LDAPNameListerManager(String nameAttr) {
        this.nameAttr = nameAttr;
    }

    /**
     * Adds an LDAP lister for the provided search params.
     */

    public String addLister(LDAPConnectionHelper helper,
                            LDAPSearchResults search,
                            int maxToReturn) {
        // The returned cursor is the key later passed to getCurrentName().
        return addLister(new LDAPLister(helper, search, maxToReturn));
    }

    /**
     * Returns the name attribute value for the current entry on the
     * lister identified by the provided cursor.
     */

    public String getCurrentName(String cursor)
    throws InvalidCursorException {
        // The cast fails if the cursor names a lister that is not an LDAPLister.
        LDAPLister lister = (LDAPLister) getLister(cursor);
        LDAPEntry entry = lister.getCurrentEntry();
        // Null once the lister is exhausted or closed.
        return (entry != null) ?
               LDAPConnectionHelper.getSingletonStringValue(entry, nameAttr) :
               null;
    }

    private String nameAttr;

}
