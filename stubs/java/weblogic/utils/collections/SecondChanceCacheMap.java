package weblogic.utils.collections;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the server's bounded cache map with second-chance eviction: a full map evicts the
 * oldest entry not read since it was last passed over; a read entry is passed over once.
 */
public class SecondChanceCacheMap {
   private final int maxSize;
   private final LinkedHashMap entries = new LinkedHashMap();
   private final java.util.Set referenced = new java.util.HashSet();

   public SecondChanceCacheMap(int maxSize) { this.maxSize = maxSize; }

   public synchronized Object get(Object key) {
      Object v = entries.get(key);
      if (v != null) referenced.add(key);
      return v;
   }

   public synchronized Object put(Object key, Object value) {
      if (!entries.containsKey(key)) {
         while (entries.size() >= maxSize && !entries.isEmpty()) {
            Map.Entry oldest = (Map.Entry)entries.entrySet().iterator().next();
            entries.remove(oldest.getKey());
            if (referenced.remove(oldest.getKey())) entries.put(oldest.getKey(), oldest.getValue());
         }
      }
      return entries.put(key, value);
   }
}
