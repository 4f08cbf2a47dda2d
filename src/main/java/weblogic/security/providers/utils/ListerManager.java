package weblogic.security.providers.utils;

import java.util.HashMap;
import java.util.Map;

import weblogic.management.utils.InvalidCursorException;

/**
 * The registry of open list cursors. A list operation registers its Lister and hands the cursor
 * name back to the caller, who walks it with haveCurrent/advance and releases it with close.
 */
public class ListerManager {

    /**
     * One open list: it keeps its own current entry.
     */
    public interface Lister {
        boolean haveCurrent();

        void advance();

        void close();
    }

    private static final Map listers = new HashMap();
    private static int nextCursor = 0;

    /**
     * Registers a lister and returns its new cursor name.
     */
    public static synchronized String addLister(Lister lister) {
        String cursor = "Cursor" + (nextCursor++);
        listers.put(cursor, lister);
        return cursor;
    }

    protected static synchronized Lister _getLister(String cursor) throws InvalidCursorException {
        Lister lister = (Lister)listers.get(cursor);
        if (lister == null) {
            throw new InvalidCursorException("unknown cursor " + cursor);
        }
        return lister;
    }

    public static Lister getLister(String cursor) throws InvalidCursorException {
        return _getLister(cursor);
    }

    public static boolean haveCurrent(String cursor) throws InvalidCursorException {
        return _getLister(cursor).haveCurrent();
    }

    public static void advance(String cursor) throws InvalidCursorException {
        _getLister(cursor).advance();
    }

    /**
     * Closes the lister and forgets its cursor.
     */
    public static void close(String cursor) throws InvalidCursorException {
        Lister lister;
        synchronized (ListerManager.class) {
            lister = _getLister(cursor);
            listers.remove(cursor);
        }
        lister.close();
    }
}
