/*
 * Maps keys to values through two parallel arrays in which index i holds a key and its value.
 * indexOf assumes the keys are ordered by System.identityHashCode and matches candidates with ==.
 * get reads at a found index, and put either overwrites in place or adds at the insertion point
 * indexOf encodes.
 */
package app.collections;

import kr.m_2;

/**
 * Array-backed map whose keys are kept sorted by identity hash code and are
 * matched by identity rather than by equality.
 */
public final class IdentityArrayMap<Key, Value> {

    /**
     * Both arrays start at length 16, and put doubles them together, so one index always refers to
     * a key and its value.
     */
    public Object[] keys, values;
    public int size;

    public IdentityArrayMap() {
        keys = new Object[16];
        values = new Object[16];
    }

    /**
     * Returns the index of the key, or -(insertion point + 1) if it is absent.
     */
    public final int indexOf(final Object key) {
        final int hashCode = System.identityHashCode(key);

        int lo = 0;
        int hi = size - 1;
        Object[] sortedKeys = keys;

        while (lo <= hi) {
            // Unsigned shift keeps the midpoint non-negative even if lo + hi overflows.
            int mid = (lo + hi) >>> 1;
            Object midObj = sortedKeys[mid];
            int midVal = System.identityHashCode(midObj);

            if (midVal < hashCode) {
                lo = mid + 1;
            } else if (midVal > hashCode) {
                hi = mid - 1;
            } else if (key == midObj) {
                return mid;
            } else {
                // Look for other items with same hash value - might be same
                // or might be a hash collision
                Object[] currentKeys = keys;
                int currentSize = size;
                // Scans left, then right, from the match; each scan stops at the first key with
                // another hash, since equal hashes form one sorted run.
                int i = mid - 1;
                while (i > -1) {
                    Object obj = currentKeys[i];
                    if (obj == key) {
                        return i;
                    }
                    if (System.identityHashCode(obj) != hashCode) break;
                    i--;
                }
                int cursor = mid;
                while (true) {
                    int index = ++cursor;
                    if (index >= currentSize) {
                        return -(currentSize + 1);
                    }
                    Object candidate = currentKeys[index];
                    if (candidate == key) {
                        return index;
                    }
                    // The first different hash after the run marks where a new key with this hash
                    // belongs.
                    if (System.identityHashCode(candidate) != hashCode) return -(index + 1);
                }
            }
        }
        // Example: keys hashing 10, 20 and 30 and a key hashing 25 leave lo at 2, giving -3; an
        // empty map gives -1, meaning insertion point 0.
        return -(lo + 1);
    }

    public final Value get(final Key key) {
        int index = indexOf(key);
        // A missing key and a key stored with null both give null.
        return index >= 0 ? (Value) values[index] : null;
    }


    public final void put(final Object key, final MapValue value) {
        Object[] oldKeys = keys;
        Object[] oldValues = values;
        int oldSize = size;
        int index = indexOf(key);
        if (index >= 0) {
            oldValues[index] = value;
            return;
        } else {
            // Decodes the insertion point, e.g. -3 becomes 2.
            int index0 = -(index + 1);
            // A full array, 16 entries at first, is replaced by one twice as long.
            final boolean isResize = oldSize == oldKeys.length;
            Object[] newKeys = isResize ? new Object[oldSize * 2] : oldKeys;
            m_2.x(index0 + 1, index0, oldSize, oldKeys, newKeys);
            if (isResize) {
                m_2.B(oldKeys, newKeys, 0, index0, 6);
            }
            newKeys[index0] = key;
            keys = newKeys;
            Object[] newValues = isResize ? new Object[oldSize * 2] : oldValues;
            m_2.x(index0 + 1, index0, oldSize, oldValues, newValues);
            if (isResize) {
                m_2.B(oldValues, newValues, 0, index0, 6);
            }
            newValues[index0] = value;
            values = newValues;
            // The count rises only on insertion; overwriting an existing key leaves it unchanged.
            size++;
        }
    }
}
