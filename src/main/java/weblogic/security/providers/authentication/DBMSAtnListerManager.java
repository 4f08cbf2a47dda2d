/*
 * Gives typed access to DBMS authenticator name-list listers looked up by cursor.
 */
package weblogic.security.providers.authentication;

import weblogic.management.utils.InvalidCursorException;
import weblogic.security.providers.authentication.shared.DBMSAuthenticatorNameList;
import weblogic.security.providers.utils.ListerManager;

/** This class manages DBMSAuthenticatorNameList listers.
 */
public class DBMSAtnListerManager extends ListerManager {
    static public DBMSAuthenticatorNameList getNameList(String cursor)
           throws InvalidCursorException {
        // The cast fails with ClassCastException if the cursor belongs to another lister type.
        return (DBMSAuthenticatorNameList)_getLister(cursor);
    }
}
