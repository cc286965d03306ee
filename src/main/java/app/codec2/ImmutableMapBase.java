/*
 * Read-only Map base whose entry, key and value views are created on first use from the
 * keysAndValues array of the concrete ArrayImmutableMap, then cached. clear, put, putAll and
 * remove throw UnsupportedOperationException, and lookups go through the abstract get. Equality,
 * hashing and printing all work from the cached entry set view.
 */
package app.codec2;

import collect.SetUtil;
import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class ImmutableMapBase implements Map, Serializable {
    /**
     * These views are transient, so after deserialization they are null and get rebuilt lazily.
     * Each getter casts this object to ArrayImmutableMap and throws ClassCastException if it is
     * any other subclass.
     */
    public transient ImmutableEntrySet entrySetView;
    public transient ImmutableKeySet keySetView;
    public transient ArraySlice valuesView;

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsKey(Object obj) {
        // A key counts as present only when get returns non-null, so get has to return null
        // exactly when the key is absent.
        return get(obj) != null;
    }

    @Override
    public final boolean containsValue(Object obj) {
        ImmutableCollectionBase values = this.valuesView;
        if (values == null) {
            ArrayImmutableMap map = (ArrayImmutableMap) this;
            // Shares its cache with values(), so whichever runs first builds the slice the other
            // reuses. The slice is built from the same array with 1 as its first int argument,
            // where the key slice uses 0.
            values = this.valuesView = new ArraySlice(map.keysAndValues, 1, 1);
        }
        return values.contains(obj);
    }

    @Override
    public final Set entrySet() {
        ImmutableEntrySet immutableEntrySet = this.entrySetView;
        if (immutableEntrySet == null) {
            ArrayImmutableMap map = (ArrayImmutableMap) this;
            immutableEntrySet = new ImmutableEntrySet(map, map.keysAndValues, 1);
            this.entrySetView = immutableEntrySet;
        }
        return immutableEntrySet;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Map) {
            // Compares entry sets, so this map equals any Map holding the same key-value pairs,
            // whatever its class.
            return entrySet().equals(((Map) obj).entrySet());
        }
        return false;
    }

    @Override
    public abstract Object get(Object obj);

    @Override
    public final Object getOrDefault(Object obj, Object defaultValue) {
        Object found = get(obj);
        // Example: with key k absent, get returns null, so getOrDefault(k, 5) returns 5.
        return found != null ? found : defaultValue;
    }

    @Override
    public final int hashCode() {
        ImmutableEntrySet immutableEntrySet = this.entrySetView;
        if (immutableEntrySet == null) {
            ArrayImmutableMap map = (ArrayImmutableMap) this;
            immutableEntrySet = new ImmutableEntrySet(map, map.keysAndValues, 1);
            this.entrySetView = immutableEntrySet;
        }
        // The hash comes from the same cached entry set that equals compares.
        return SetUtil.hashCodeOf(immutableEntrySet);
    }

    @Override
    public final boolean isEmpty() {
        // Returns false for every instance, whatever keysAndValues holds.
        return false;
    }

    @Override
    public final Set keySet() {
        ImmutableKeySet keys = this.keySetView;
        if (keys == null) {
            ArrayImmutableMap map = (ArrayImmutableMap) this;
            ArraySlice keySlice = new ArraySlice(map.keysAndValues, 0, 1);
            keys = new ImmutableKeySet(map, keySlice);
            this.keySetView = keys;
        }
        return keys;
    }

    @Override
    @Deprecated
    public final Object put(Object obj, Object obj2) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final Object remove(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final String toString() {
        boolean first = true;
        Checks.checkNonNegative(1, "size");
        // The starting capacity is min(1 * 8, 2^30) = 8 characters, and the builder grows as it
        // fills. Example: entries a to 1 and b to 2 print as {a=1, b=2}.
        StringBuilder sb = new StringBuilder((int) Math.min(((long) 1) * 8, 1073741824));
        sb.append('{');
        for (Map.Entry entry : (Iterable<Map.Entry>) (ImmutableEntrySet) entrySet()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append(entry.getKey());
            sb.append('=');
            sb.append(entry.getValue());
            first = false;
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final Collection values() {
        ArraySlice values = this.valuesView;
        if (values == null) {
            ArrayImmutableMap map = (ArrayImmutableMap) this;
            values = new ArraySlice(map.keysAndValues, 1, 1);
            this.valuesView = values;
        }
        return values;
    }
}
