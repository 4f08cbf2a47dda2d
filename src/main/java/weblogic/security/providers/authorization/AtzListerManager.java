/*
 * Returns the current row's properties of the lister registered under a key; a lister of another
 * type fails the cast with ClassCastException.
 */
package weblogic.security.providers.authorization;

import java.util.Properties;

import weblogic.management.utils.InvalidCursorException;
import weblogic.security.providers.utils.ListerManager;

/**
 * Utility for lister state.
 */
public class AtzListerManager extends ListerManager {

    public static Properties getCurrentProperties(String key)
    throws InvalidCursorException {
        return ((AtzLister) _getLister(key)).getCurrentProperties();
    }
}
