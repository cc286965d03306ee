/*
 * Exposes the keys of a HashMapBase as a live Set, so clear, contains and size act on the backing
 * map directly. When backingMap() returns a delegate map, iteration and removal go to that map's
 * key set. Otherwise they use the HashMapBase's own index lookup.
 */
package app.codec2;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class KeySetView extends AbstractSet {
    public final HashMapBase backing;

    public KeySetView(HashMapBase backing) {
        this.backing = backing;
    }

    @Override
    public final void clear() {
        backing.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return backing.containsKey(obj);
    }

    @Override
    public final Iterator iterator() {
        HashMapBase m = backing;
        Map mm = m.backingMap();
        return mm != null ? mm.keySet().iterator() : new EntryIterator(m);
    }

    @Override
    public final boolean remove(Object obj) {
        HashMapBase m = backing;
        Map mm = m.backingMap();
        if (mm != null) {
            return mm.keySet().remove(obj);
        }
        // Checking findIndex first lets remove return false without modifying the map when the key
        // is absent.
        if (m.findIndex(obj) == HashMapBase.NOT_FOUND) {
            return false;
        }
        m.remove(obj);
        return true;
    }

    @Override
    public final int size() {
        return backing.size();
    }
}
