package com.bea.common.security.utils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the server's cache: at most maxEntries entries, the least recently used going first,
 * each kept for ttlSeconds.
 */
public class TTLLRUCache {
   private final int maxEntries;
   private final long ttlMillis;
   private final LinkedHashMap entries = new LinkedHashMap(16, 0.75f, true);

   public TTLLRUCache(int maxEntries, int ttlSeconds) {
      this.maxEntries = maxEntries;
      this.ttlMillis = ttlSeconds * 1000L;
   }

   public synchronized Object get(Object key) {
      Object[] e = (Object[])entries.get(key);
      if (e == null) return null;
      if (System.currentTimeMillis() >= ((Long)e[1]).longValue()) {
         entries.remove(key);
         return null;
      }
      return e[0];
   }

   public synchronized void put(Object key, Object value) {
      entries.put(key, new Object[] {value, Long.valueOf(System.currentTimeMillis() + ttlMillis)});
      for (Iterator it = entries.entrySet().iterator(); entries.size() > maxEntries && it.hasNext(); ) {
         it.next();
         it.remove();
      }
   }

   public synchronized void clear() { entries.clear(); }
}
