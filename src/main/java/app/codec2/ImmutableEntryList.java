/*
 * Presents an ImmutableEntrySet's interleaved key and value array as a read-only list of map
 * entries, building each entry on demand.
 */
package app.codec2;

import java.util.AbstractMap;

public final class ImmutableEntryList extends EntryListBase {
    public final ImmutableEntrySet source;

    public ImmutableEntryList(ImmutableEntrySet source) {
        this.source = source;
    }

    @Override
    public final Object get(int index) {
        ImmutableEntrySet src = source;
        Preconditions.checkElementIndex(index, src.length);
        // Keys sit at even slots and each value in the odd slot after its key, so index 2 reads
        // entries[4] and entries[5].
        int i = index + index;
        Object k = src.entries[i];
        // getClass() throws NullPointerException for a null key or value.
        k.getClass();
        Object v = src.entries[i + 1];
        v.getClass();
        return new AbstractMap.SimpleImmutableEntry(k, v);
    }

    @Override
    public final int size() {
        return source.length;
    }
}
