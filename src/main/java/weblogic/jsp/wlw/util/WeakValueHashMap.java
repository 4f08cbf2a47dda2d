/*
 * Keeps key-to-value mappings whose values are held only through weak references, so a value
 * nothing else refers to can be garbage collected and its entry then disappears. Each stored value
 * is wrapped in a KeyedWeakReference registered with one shared ReferenceQueue. When the collector
 * clears a reference it is queued, and removeStaleEntries drains the queue and deletes the
 * matching keys from the backing HashMap. Every public method except clear drains the queue first,
 * so sizes and lookups leave out entries whose clearing has already been queued.
 */
package weblogic.jsp.wlw.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class WeakValueHashMap
  implements Map
{
  private static final int DEFAULT_INITIAL_CAPACITY = 16;
  private static final float DEFAULT_LOAD_FACTOR = .75F;
  /**
   * Backing map from each key to its KeyedWeakReference, never to the value itself.
   */
  private HashMap _map;
  /**
   * Shared queue on which the collector places each KeyedWeakReference after clearing it; only
   * removeStaleEntries polls it.
   */
  private ReferenceQueue _queue;

  public WeakValueHashMap() {
    this(DEFAULT_INITIAL_CAPACITY, DEFAULT_LOAD_FACTOR);
  }

  public WeakValueHashMap(int initialCapacity) {
    this(initialCapacity, DEFAULT_LOAD_FACTOR);
  }

  public WeakValueHashMap(int initialCapacity, float loadFactor) {
    this._map = new HashMap(initialCapacity, loadFactor);
    this._queue = new ReferenceQueue();
  }

  public WeakValueHashMap(Map m) {
    this();
    putAll(m);
  }

  public void clear() {
    this._map.clear();
  }

  public boolean containsKey(Object key) {
    removeStaleEntries();
    return this._map.containsKey(key);
  }

  /**
   * A cleared reference yields null, which value.equals never matches, so collected values are not
   * reported as present.
   */
  public boolean containsValue(Object value) {
    removeStaleEntries();
    Set entries = this._map.entrySet();
    Iterator iter = entries.iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry)iter.next();
      KeyedWeakReference ref = (KeyedWeakReference)entry.getValue();
      if (value.equals(ref.get())) return true;
    }
    return false;
  }

  public Set entrySet() {
    removeStaleEntries();
    // Returns a snapshot: entries are copied into a new HashSet with their current strong values,
    // skipping any reference cleared since the drain, so changes to this set or its entries do not
    // reach the map.
    HashSet set = new HashSet();
    Iterator iter = this._map.entrySet().iterator();
    while (iter.hasNext()) {
      Map.Entry entry = (Map.Entry)iter.next();
      Object value = ((KeyedWeakReference)entry.getValue()).get();
      if (value != null) {
        Entry newEntry = new Entry(entry.getKey(), value);
        set.add(newEntry);
      }
    }
    return set;
  }

  public Object get(Object key) {
    removeStaleEntries();
    KeyedWeakReference ref = (KeyedWeakReference)this._map.get(key);
    if (ref != null) return ref.get();
    return null;
  }

  public boolean isEmpty() {
    removeStaleEntries();
    return this._map.isEmpty();
  }

  public Set keySet() {
    removeStaleEntries();
    // Unlike entrySet and values, this returns the backing map's own key view, so removals through
    // it change this map, and it can still hold keys whose values were cleared but not yet queued.
    return this._map.keySet();
  }

  public Object put(Object key, Object value) {
    removeStaleEntries();
    KeyedWeakReference oldRef = (KeyedWeakReference)this._map.put(key, new KeyedWeakReference(key, value));
    // The previous value comes back only if its referent is still alive; a collected one reads as
    // null, the same as no prior mapping.
    if (oldRef != null) return oldRef.get();
    return null;
  }

  public void putAll(Map m) {
    removeStaleEntries();
    // Copies one mapping at a time through put, so each value gets its own weak reference.
    Iterator iter = m.keySet().iterator();
    while (iter.hasNext()) {
      Object key = iter.next();
      Object value = m.get(key);
      put(key, value);
    }
  }

  public Object remove(Object key) {
    removeStaleEntries();
    KeyedWeakReference oldRef = (KeyedWeakReference)this._map.remove(key);
    if (oldRef != null) return oldRef.get();
    return null;
  }

  public int size() {
    removeStaleEntries();
    return this._map.size();
  }

  public Collection values() {
    removeStaleEntries();
    ArrayList list = new ArrayList();
    Iterator iter = this._map.entrySet().iterator();
    while (iter.hasNext()) {
      KeyedWeakReference ref = (KeyedWeakReference)((Map.Entry)iter.next()).getValue();
      Object value = ref == null ? null : ref.get();
      if (value != null) list.add(value);
    }
    return list;
  }

  /**
   * Polls without blocking until the queue is empty, removing the key of each reference the
   * collector has cleared.
   */
  private void removeStaleEntries() {
    KeyedWeakReference ref;
    while ((ref = (KeyedWeakReference)this._queue.poll()) != null) {
      // A later put for the same key replaces the entry with a new reference while the old one may
      // still be queued; removing without the identity check would drop the live new mapping.
      Object key = ref.getKey();
      // only drop the mapping if it still holds the cleared reference
      if (this._map.get(key) == ref)
        this._map.remove(key);
    }
  }

  // Weak reference to a value that remembers its key, so the entry can be dropped once the value is collected.
  private class KeyedWeakReference extends WeakReference
  {
    /**
     * Held strongly so removeStaleEntries can find the entry after the value is gone.
     */
    private Object _key;

    public KeyedWeakReference(Object key, Object value)
    {
      super(value, WeakValueHashMap.this._queue);
      this._key = key;
    }

    public Object getKey() {
      return this._key;
    }
  }

  /**
   * Detached entry built by entrySet; setValue replaces the value in this object only and never
   * writes back to the map.
   */
  private static class Entry
    implements Map.Entry
  {
    private Object _key;
    private Object _value;

    public Entry(Object key, Object value)
    {
      this._key = key;
      this._value = value;
    }

    public Object getKey() {
      return this._key;
    }

    public Object getValue() {
      return this._value;
    }

    public Object setValue(Object value) {
      Object oldValue = this._value;
      this._value = value;
      return oldValue;
    }
  }
}
