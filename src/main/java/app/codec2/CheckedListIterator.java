/*
 * Wraps a ListIterator over a WrappedList's delegate list, calling validate before each operation
 * and then forwarding to the underlying iterator. add also bumps the owner's totalSize and calls
 * attach when the list was empty before the add.
 */
package app.codec2;

import java.util.List;
import java.util.ListIterator;

public final class CheckedListIterator extends AbstractListIterator implements ListIterator {
    public final WrappedList source;

    public CheckedListIterator(WrappedList list) {
        super(list);
        this.source = list;
    }

    public CheckedListIterator(WrappedList list, int index) {
        // Starts the underlying iterator at index, so the first next returns the element at that
        // position.
        super(list, ((List) list.delegate).listIterator(index));
        this.source = list;
    }

    @Override
    public final void add(Object obj) {
        WrappedList list = this.source;
        // Read before the add, because afterwards the list is never empty and the first-element
        // case could no longer be detected.
        boolean empty = list.isEmpty();
        validate();
        ((ListIterator) this.delegate).add(obj);
        list.owner.totalSize++;
        if (empty) {
            list.attach();
        }
    }

    @Override
    public final boolean hasPrevious() {
        validate();
        return ((ListIterator) this.delegate).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        validate();
        return ((ListIterator) this.delegate).nextIndex();
    }

    @Override
    public final Object previous() {
        validate();
        return ((ListIterator) this.delegate).previous();
    }

    @Override
    public final int previousIndex() {
        validate();
        return ((ListIterator) this.delegate).previousIndex();
    }

    @Override
    public final void set(Object obj) {
        validate();
        ((ListIterator) this.delegate).set(obj);
    }
}
