package weblogic.security.providers.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * Caches the groups a user or group belongs to, holding at most maxEntries names, the least
 * recently used going first, each for ttlSeconds.
 */
public class GroupMembershipCache {
    private final int maxEntries;
    private final long ttlMillis;
    private final boolean caseSensitive;
    private final LinkedHashMap entries = new LinkedHashMap(16, 0.75f, true);

    private static class Entry {
        final Vector groups;
        final long expires;

        Entry(Vector groups, long expires) {
            this.groups = groups;
            this.expires = expires;
        }
    }

    public GroupMembershipCache(int maxEntries, int ttlSeconds, boolean caseSensitive) {
        this.maxEntries = maxEntries;
        this.ttlMillis = ttlSeconds * 1000L;
        this.caseSensitive = caseSensitive;
    }

    private String key(String name) {
        return caseSensitive ? name : name.toLowerCase(Locale.ROOT);
    }

    /**
     * The cached groups of a name, or null when not cached or expired.
     */
    public synchronized Vector getGroupMembership(String name) {
        String k = key(name);
        Entry e = (Entry)entries.get(k);
        if (e == null) {
            return null;
        }
        if (System.currentTimeMillis() >= e.expires) {
            entries.remove(k);
            return null;
        }
        return e.groups;
    }

    public synchronized void putGroupMembership(String name, Vector groups) {
        entries.put(key(name), new Entry(groups, System.currentTimeMillis() + ttlMillis));
        Iterator it = entries.entrySet().iterator();
        while (entries.size() > maxEntries && it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    public synchronized void clear() {
        entries.clear();
    }
}
