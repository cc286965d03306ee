package app.collections;

import android.util.SparseArray;

/**
 * Holds a {@link SparseArray}; it is always created with a capacity of 10.
 */
public final class SparseArrayWrapper<E> {

    /**
     * This field is final, so one SparseArray serves the wrapper for its whole life.
     */
    public final SparseArray<E> sparseArray;

    public SparseArrayWrapper(final int initialCapacity) {
        this.sparseArray = new SparseArray<>(10);
    }

}
