package weblogic.jsp.wlw.util;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;

/**
 * This implementation of Map uses an open addressing technique. Keys and values are stored
 * side by side in a single array; collisions are resolved by stepping through the table by
 * a fixed stride (alpha) that depends on the table size.
 *
 * A <code>null</code> key is stored as an internal sentinel object.
 */

public class ArrayMap<K, V> extends AbstractMap<K, V> implements Serializable {

    /**
     * Stored in the key slot in place of a null key. Lookups and put map null to it, and the key
     * iterators map it back to null.
     */
    protected static final Object NULL = new Null();

    /**
     * The sentinel's class: it has the same hash code in every JVM, so the null key keeps its
     * slot in a serialized table, and it reads back as NULL itself.
     */
    private static final class Null implements Serializable {
        public int hashCode() {
            return 0;
        }

        private Object readResolve() {
            return NULL;
        }
    }

    /**
     * ALPHA[p] is the probe stride for 2^p buckets. Every value is odd, so the stride shares no
     * factor with the bucket count, and probing visits every bucket before it repeats. For
     * example, 8 buckets use stride 5.
     */
    private static final int ALPHA[] = {
        1, 1, 3, 5, 9, 19, 39, 79, 159, 317, 633, 1265, 2531, 5063, 10125,
        20251, 40503, 81007, 162013, 324027, 648055, 1296111, 2592223, 5184445,
        10368889, 20737779, 41475559, 82951117, 165902235, 331804471, 663608943,
        1327217885
    };

    /**
     * Key at an even index and its value at the next index. A null key slot marks an empty bucket.
     */
    protected Object[] table;
    protected int size = 0;
    /**
     * The bucket count is 2^power, and the table length is 2^(power+1).
     */
    protected int power;
    private int mask;
    private int alpha;

    /**
     * Modification Count, used by iterators to detect modification of the map
     */
    protected int modCount;

    /**
     * cached position for last index hit
     */
    protected int lastIndex = -1;

    public ArrayMap() {
        this(1);
    }

    /**
     * Rounds the requested size up to a power of two. For example, 100 gives pow 7: 128 buckets in
     * a 256-slot table. A size of 0, 1 or a negative size gives a single bucket.
     */
    public ArrayMap(int size) {

        // round up to the next power of two
        int pow = 0;
        while ((1 << pow) < size) {
            pow++;
        }
        setPower(pow);
    }

    /**
     * Replaces the table without copying entries; callers must reinsert them. For power 3: the
     * table has 16 slots, mask is 7 and alpha is 5.
     */
    protected void setPower(int pow) {
        power = pow;
        // each entry takes 2 spots in the table, so the table is twice as long so that it
        // can hold the max size before it has to rehash
        table = new Object[1 << (power + 1)];
        mask = (table.length >> 1) - 1;
        alpha = ALPHA[power];
    }

    protected int firstBucket(int key) {
        // Folds the top power bits of the hash into the low bits, masks to a bucket, then doubles
        // it to get the key slot. For power 3 and hash 0x2000000A: (2 ^ 1) & 7 = 3, which gives
        // slot 6. Arithmetic shift on negative hashes is harmless because of the final mask.
        return (((key & mask) ^ (key >> (32 - power))) & mask) << 1;
    }

    protected int nextBucket(int bucket) {
        // Steps alpha buckets forward, wrapping with the mask. For power 3 with alpha 5: slot 6,
        // which is bucket 3, moves to bucket 0, which is slot 0.
        return (((bucket >> 1) + alpha) & mask) << 1;
    }

    private static boolean eq(Object x, Object y) {
        // x must not be null. Identity is checked first, then x.equals(y).
        return ((x == y) || x.equals(y));
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /**
     * @return     the index where the key is located, and -1 if it wasn't
     * found
     */

    private int getIndex(Object key) {

        // A null key is looked up under the sentinel, which matches how put stores it.
        if (key == null) {
            key = NULL;
        }

        int i = firstBucket(key.hashCode());
        Object o = table[i];
        // Probing stops at the first empty key slot. This terminates because put grows the table
        // before it fills, and it is why removal must close gaps in the probe chain.
        while (o != null && !eq(key, o)) {
            i = nextBucket(i);
            o = table[i];
        }
        if (o == null) {
            return -1;
        } else {
            return i;
        }
    }

    /**
     * @return null if it is unmapped
     */

    public V get(Object key) {
        int i = getIndex(key);
        // Returns null both for an unmapped key and for a key mapped to null; containsKey tells
        // the two apart.
        return (i == -1) ? null : ((V) table[i + 1]);
    }

    /**
     * @return  the key object value mapping to this key used in the map
     */

    public Object getKey(Object key) {
        int i = getIndex(key);
        // Returns the instance stored in the map, which may be a different object that is equal to
        // the argument.
        return (i == -1) ? null : table[i];
    }

    /**
     * @return  true if the key is in this map
     */

    public boolean containsKey(Object key) {
        return (getIndex(key) != -1);
    }

    /**
     * Puts an entry into the key value store
     *
     * @return   the previous value, null if the key was unmapped
     */
    public V put(K k, V v) {

        if (k == null) {
            k = (K) NULL;
        }

        // Each bucket takes up an additional spot in the table, so size / 2
        if (size >= (table.length >> 1) * 3 >> 2) {
            grow();
        }

        return _put(k, v);
    }

    /**
     * Keeps the old table, doubles the bucket count, resets size and reinserts every key with
     * _put. _put skips the growth check, so the rehash never recurses, and it recounts size.
     */
    protected void grow() {
        // double the size of the table
        Object[] oldTable = table;
        setPower(power + 1);
        size = 0;
        for (int i = 0; i < oldTable.length; i += 2) {
            K o = (K) oldTable[i];
            if (o != null) {
                _put(o, (V) oldTable[i + 1]);
            }
        }
    }

    /**
     * This method does the actual insert into the table without checking for resize.
     * Careful when calling this.
     *
     * @return  the previous value, null if the key was unmapped
     */
    protected V _put(K key, V val) {
        // Does no null-to-sentinel mapping, so key must already be non-null.
        int i = firstBucket(key.hashCode());
        while (true) {
            Object oldKey = table[i];
            if (oldKey == null) {
                size++;
                modCount++;
                table[i] = key;
                table[i + 1] = val;
                // Caches the slot just filled. Replacing a value clears the cache instead.
                lastIndex = i;
                return null;
            } else if (eq(oldKey, key)) {
                Object oldValue = table[i + 1];
                table[i + 1] = val;
                lastIndex = -1; // uncache the last index
                return (V) oldValue;
            }
            i = nextBucket(i);
        }
    }

    /**
     * does a primary key removal
     */
    public V remove(Object key) {
        // indexOf leaves the key's slot in lastIndex, or -1 if the key is absent.
        indexOf(key);
        if (lastIndex == -1)
            return null;

        Object r = _remove();
        assert get(key) == null : " failed to remove " + key;
        return (V) r;
    }

    /**
     * sets the global lastIndex last found position variable for the argument key
     * if lastIndex is equal to -1, then the value wasn't found.
     *
     * @param key
     */
    protected void indexOf(Object key) {
        if (key == null)
            key = NULL;

        int i = firstBucket(key.hashCode());
        Object o = table[i];
        while (o != null && !eq(key, o)) {
            i = nextBucket(i);
            o = table[i];
        }
        if (o == null)
            lastIndex = -1;
        else
            lastIndex = i;
    }

    /**
     * Removes the entry at lastIndex; call "indexOf" directly before and only when it
     * found the key.
     */

    protected Object _remove() {
        // Precondition: lastIndex holds the key slot that indexOf has just found.
        Object val = table[lastIndex + 1];
        if (table[lastIndex] != null) {
            size--;
        }
        table[lastIndex] = null;
        table[lastIndex + 1] = null;
        // Without this step, keys placed later in the same probe chain would become unreachable,
        // because lookups stop at the freed slot.
        reduceChain(lastIndex);
        return val;
    }

    /**
     * Re-inserts the entries that follow the given index in its probe chain, so that
     * lookups do not stop at the freed slot.
     *
     * @param   i    the start index in the table where reduction starts
     * @return  whether any entry has been re-inserted
     */
    protected boolean reduceChain(int i) {
        // Walks the probe sequence from the freed slot. It lifts each following entry out and
        // re-puts it until it reaches an empty slot. An entry may land back in the slot it came
        // from. The size decrement is paired with the increment done by put.
        boolean reduced = false;
        while (true) {
            i = nextBucket(i);
            K tk = (K) table[i];
            if (tk == null) {
                return reduced;
            }
            V tv = (V) table[i + 1];
            table[i] = null;
            table[i + 1] = null;
            size--;
            put(tk, tv);
            reduced = true;
        }
    }

    /**
     * Empties the slots but keeps the current table length; the table never shrinks.
     */
    public void clear() {
        for (int i = 0; i < table.length; i++) {
            table[i] = null;
        }
        size = 0;
    }

    /**
     * Sum over the entries of the key's hash code XOR the value's, as the Map contract asks
     */
    public int hashCode() {
        // The sum does not depend on slot order. The null key (its sentinel hashes to 0) and null
        // values count as 0.
        int code = 0;
        for (int i = 0; i < table.length; i += 2) {
            if (table[i] != null)
                code += table[i].hashCode() ^ Objects.hashCode(table[i + 1]);
        }
        return code;
    }

    @Override
    public boolean equals(Object o) {
        // Maps are equal when their sizes match and every key of the other map is a key here with
        // an equal value.
        if (o == this) {
            return true;
        }
        if (!(o instanceof Map)) {
            return false;
        }

        Map m = (Map) o;
        if (m.size() != size()) {
            return false;
        }

        for (Iterator it = m.keySet().iterator(); it.hasNext(); ) {
            o = it.next();
            if (!containsKey(o) || !Objects.equals(m.get(o), get(o))) {
                return false;
            }
        }

        return true;
    }

    private abstract class ArrayMapIterator<E> implements Iterator<E> {

        /**
         * Captures modCount when the iterator is created; next() throws
         * ConcurrentModificationException if the map has changed since then.
         */
        protected final int expectedModCount = modCount;
        /**
         * Starts past the end and walks backward over key slots, two at a time. next holds the
         * pending key, and hasNext only advances while next is null, so repeated hasNext calls do
         * not skip entries.
         */
        protected int index = table.length;
        protected E next = null;

        public boolean hasNext() {

            while (next == null && index > 0) {
                index -= 2;
                next = (E) table[index];
            }

            if (next == null) {
                return false;
            }
            return true;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * a Set view of all the keys
     */

    public Set<K> keySet() {
        return new AbstractSet<K>() {
            public Iterator<K> iterator() {
                return new ArrayMapIterator<K>() {
                    public K next() {
                        if (expectedModCount != modCount) {
                            throw new ConcurrentModificationException();
                        }

                        if (hasNext()) {
                            // Maps the null-key sentinel back to null.
                            K result = (next == NULL ? null : next);
                            next = null;
                            return result;
                        }

                        throw new NoSuchElementException();
                    }
                };
            }

            public int size() {
                return ArrayMap.this.size();
            }

            public boolean contains(Object k) {
                return containsKey(k);
            }
        };
    }

    /**
     * a Collection view of all the values
     */

    public Collection<V> values() {
        return new AbstractCollection<V>() {
            public Iterator<V> iterator() {
                return new ArrayMapIterator<V>() {
                    public V next() {

                        if (expectedModCount != modCount) {
                            throw new ConcurrentModificationException();
                        }

                        if (hasNext()) {
                            next = null;
                            // index still points at the key slot that hasNext found, so the value
                            // is at index + 1.
                            return (V) table[index + 1];
                        }

                        throw new NoSuchElementException();
                    }
                };
            }

            public int size() {
                return ArrayMap.this.size();
            }

            public boolean contains(Object v) {
                return containsValue(v);
            }
        };
    }

    public Set<Map.Entry<K, V>> entrySet() {

        return new AbstractSet<Map.Entry<K, V>>() {

            public int size() {
                return ArrayMap.this.size();
            }

            public Iterator<Map.Entry<K, V>> iterator() {

                return new ArrayMapIterator<Map.Entry<K, V>>() {
                    public Map.Entry<K, V> next() {

                        if (expectedModCount != modCount) {
                            throw new ConcurrentModificationException();
                        }

                        if (hasNext()) {

                            Map.Entry<K, V> me = new Map.Entry<K, V>() {

                                // Key and value are copied when the entry is created, so later map
                                // changes do not show through. setValue is unsupported.
                                private final K key = (next == NULL ? null : (K) next);
                                private final V value = (V) table[index + 1];

                                public K getKey() {
                                    return key;
                                }

                                public V getValue() {
                                    return value;
                                }

                                public V setValue(V val) {
                                    throw new UnsupportedOperationException();
                                }

                                // equals and hashCode follow the Map.Entry rules, so entries
                                // compare equal to entries from other map types.
                                public boolean equals(Object o) {
                                    if (!(o instanceof Map.Entry)) {
                                        return false;
                                    }
                                    Map.Entry e = (Map.Entry) o;
                                    if (key != null) {
                                        if (!key.equals(e.getKey())) {
                                            return false;
                                        }
                                    } else {
                                        if (e.getKey() != null) {
                                            return false;
                                        }
                                    }
                                    if (value != null) {
                                        return value.equals(e.getValue());
                                    } else {
                                        return (e.getValue() == null);
                                    }
                                }

                                public int hashCode() {
                                    return (key == null ? 0 : key.hashCode()) ^
                                        (value == null ? 0 : value.hashCode());
                                }
                            };

                            next = null;
                            return me;
                        }

                        throw new NoSuchElementException();
                    }
                };
            }
        };
    }

    /**
     * Self-test: exercises the null key, then one million Integer keys through put, replace, get,
     * iteration and removal, and throws InternalError on the first mismatch.
     */
    public static void main(String argv[]) throws Exception {

        int N = 1000000;
        int X = 434765;

        // test null key
        ArrayMap t = new ArrayMap();
        Object o = null;
        Object value = new Object();
        t.put(o, value);
        // A second put of the same key must return the previous value and must not add a second
        // entry.
        if (t.put(o, value) == null) {
            throw new InternalError("No collision");
        }
        if (t.size() != 1) {
            throw new InternalError("Size mismatch");
        }
        if (!t.containsKey(o)) {
            throw new InternalError("Contains missed");
        }
        if (t.remove(o) == null) {
            throw new InternalError("Failed to remove");
        }
        if (t.containsKey(o)) {
            throw new InternalError("Contains hit");
        }
        if (t.remove(o) != null) {
            throw new InternalError("No failure to remove");
        }
        if (t.size() != 0) {
            throw new InternalError("Size mismatch");
        }

        // test basics
        for (int i = 0; i < N; i++) {
            if (t.put(new Integer(i), new Integer(i)) != null) {
                throw new InternalError("Unexpected collision at " + i);
            }
        }

        for (int i = 0; i < N; i++) {
            if (t.put(new Integer(i), new Integer(i)) == null) {
                throw new InternalError("No collison at " + i);
            }
        }

        if (t.size() != N) {
            throw new InternalError("Size mismatch " + t.size());
        }

        for (int i = 0; i < N; i++) {
            Integer J = (Integer) t.get(new Integer(i));
            if (J == null || J.intValue() != i) {
                throw new InternalError("Value mismatch at " + i);
            }
        }

        if (t.containsKey(new Integer(N))) {
            throw new InternalError("Contains hit at: " + N);
        }

        // Iteration must yield exactly N entries and then report that none remain.
        Iterator elements = t.entrySet().iterator();
        int i = 0;
        while (i < N) {
            try {
                elements.next();
                i++;
            } catch (NoSuchElementException nsee) {
                nsee.printStackTrace();
                throw new InternalError("Iteration problem at: " + i);
            }
        }
        if (elements.hasNext()) {
            throw new InternalError("Has next returned true");
        }

        for (int i1 = 0; i1 < N; i1++) {
            Integer J = (Integer) t.remove(new Integer(i1));
            if (J == null || J.intValue() != i1) {
                throw new InternalError("Value mismatch at " + i1);
            }
        }

        if (t.size() != 0) {
            throw new InternalError("Size mismatch " + t.size());
        }

        for (int i1 = 0; i1 < N; i1++) {
            if (t.containsKey(new Integer(i1))) {
                throw new InternalError("Contains hit at: " + i1);
            }
        }

        if (t.containsKey(new Integer(N))) {
            throw new InternalError("Contains hit at: " + N);
        }

        t = null;

        // fill a HashMap and an ArrayMap side by side
        Map h = new HashMap(100);
        Map a = new ArrayMap(100);

        for (int i1 = 0; i1 < N; i1++) {
            h.put(new Integer(i1), new Integer(i1 + 1));
            a.put(new Integer(i1), new Integer(i1 + 1));
        }

        h = null;
        a = null;

        Runtime.getRuntime();
    }
}
