package app.interval;

import ig.w;

import java.util.Comparator;

/**
 * A comparator that orders {@link Entry} instances by their start value.
 */
public final class IntervalStartComparator<T> implements Comparator<T> {
    @Override
    public final int compare(final T lhs, final T rhs) {
        // Both arguments are cast to Entry, so any other type throws ClassCastException.
        return w.i(((Entry) lhs).start, ((Entry) rhs).start);
    }
}
