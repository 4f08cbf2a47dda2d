package weblogic.security.providers.utils;

/**
 * The cursors of business object listers: the same cursor table as ListerManager, so a cursor it
 * gives is walked and closed through either.
 */
public class BusinessObjectListerManager extends ListerManager {
}
