/*
 * Walks a HashMapBase by slot index, and each subclass chooses what a slot yields through valueAt.
 * Each next() and remove() compares the owner's modCount with the value recorded at creation, so
 * outside changes fail fast.
 */
package app.codec2;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class MapKeyIterator implements Iterator {
    public final HashMapBase owner;
    public int expectedModCount;
    public int lastReturned;
    public int nextIndex;

    public MapKeyIterator(HashMapBase owner) {
        this.owner = owner;
        this.expectedModCount = owner.modCount;
        this.nextIndex = owner.isEmpty() ? -1 : 0;
        this.lastReturned = -1;
    }

    public abstract Object valueAt(int index);

    @Override
    public final boolean hasNext() {
        return nextIndex >= 0;
    }

    @Override
    public final Object next() {
        HashMapBase m = owner;
        if (m.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int i = nextIndex;
        lastReturned = i;
        Object result = valueAt(i);
        i++;
        // With a size of 3, returning slot 2 makes i equal 3, so nextIndex becomes -1 and
        // hasNext() turns false.
        nextIndex = i >= m.size ? -1 : i;
        return result;
    }

    @Override
    public final void remove() {
        HashMapBase m = owner;
        if (m.modCount != expectedModCount) {
            throw new ConcurrentModificationException();
        }
        Preconditions.checkState(lastReturned >= 0, "no calls to next() since the last call to remove()");
        // The expected count is advanced before owner.remove runs, so it must match the step
        // remove adds to modCount, or the following next() throws.
        expectedModCount += 32;
        int i = lastReturned;
        m.remove(m.keys[i]);
        // Stepping back makes the next call resume at the vacated slot. Resetting lastReturned
        // makes a second remove without next() fail the state check.
        nextIndex--;
        lastReturned = -1;
    }
}
