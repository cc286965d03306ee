/*
 * Implements the entry set of an immutable map over an array that holds each key next to its
 * value, with length counting pairs rather than slots. Iteration and array copying both go through
 * an ImmutableEntryList that is created on first use and cached in the inherited asList field.
 * Membership is answered by looking the key up in the owning map.
 */
package app.codec2;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableEntrySet extends ImmutableCollectionBase {
    public final transient ImmutableMapBase map;
    public final transient Object[] entries;
    public final transient int length;

    public ImmutableEntrySet(ImmutableMapBase map, Object[] entries, int length) {
        this.map = map;
        this.entries = entries;
        this.length = length;
    }

    @Override
    public final int copyIntoArray(Object[] dest, int offset) {
        // The view is created lazily, and iterator() and entryListIterator() repeat the same
        // pattern, so all three share one cached list.
        EntryListBase list = asList;
        if (list == null) {
            list = new ImmutableEntryList(this);
            asList = list;
        }
        return list.copyIntoArray(dest, offset);
    }

    @Override
    public final boolean contains(Object obj) {
        if (obj instanceof Map.Entry) {
            Map.Entry e = (Map.Entry) obj;
            Object k = e.getKey();
            Object v = e.getValue();
            // An entry whose value is null is never reported as contained.
            if (v != null && v.equals(map.get(k))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Iterator iterator() {
        EntryListBase list = asList;
        if (list == null) {
            list = new ImmutableEntryList(this);
            asList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final EntryListIterator entryListIterator() {
        EntryListBase list = asList;
        if (list == null) {
            list = new ImmutableEntryList(this);
            asList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public final int size() {
        return length;
    }
}
