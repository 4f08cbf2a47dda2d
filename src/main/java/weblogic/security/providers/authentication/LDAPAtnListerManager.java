package weblogic.security.providers.authentication;

import weblogic.management.utils.InvalidCursorException;
import weblogic.security.providers.utils.ListerManager;

public class LDAPAtnListerManager
extends ListerManager {
    public LDAPAtnListerManager() {
    }
/**
 * Returns the ATNList based on the string argument.
 * @param cursor A cursor associated with the desired LDAPAtnNameList.
 * @return The LDAPAtnNameList that corresponds to the cursor string.
 * @exception InvalidCursorException if the string does not parse or does not correspond to an ATN list.
 */
    public static LDAPAtnNameList getNameList(String cursor) throws InvalidCursorException {
	// The cursor must refer to a lister registered as an LDAPAtnNameList. Any other lister type
	// fails this cast.
	return (LDAPAtnNameList)_getLister(cursor);
    }
}
