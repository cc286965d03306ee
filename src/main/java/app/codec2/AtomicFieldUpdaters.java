/*
 * Gives atomic access to the state, value and waiter-list head of a PendingResult, and to the
 * thread and next links of a WaiterNode, through five reflective field updaters fixed at
 * construction. State and head are swapped with getAndSet, and each swap returns the previous
 * reference. The waiter links are written with lazySet, an ordered write that other threads see
 * eventually rather than at once. The compare-and-set methods pass the matching updater and the
 * caller's arguments straight to a shared helper.
 */
package app.codec2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldUpdaters extends AtomicUpdaterBase {
    public final AtomicReferenceFieldUpdater<WaiterNode, Thread> threadUpdater;
    public final AtomicReferenceFieldUpdater<WaiterNode, WaiterNode> nextUpdater;
    public final AtomicReferenceFieldUpdater<PendingResult, WaiterNode> headUpdater;
    public final AtomicReferenceFieldUpdater<PendingResult, StateNode> stateUpdater;
    public final AtomicReferenceFieldUpdater<PendingResult, Object> valueUpdater;

    /**
     * The updaters are raw-typed, so each must target a field of the matching type, or the casts
     * in swapState and takeHead fail with ClassCastException.
     */
    public AtomicFieldUpdaters(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.stateUpdater = stateUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final StateNode swapState(PendingResult result, StateNode state) {
        return (StateNode) this.stateUpdater.getAndSet(result, state);
    }

    @Override
    public final WaiterNode takeHead(PendingResult result) {
        // Swapping in SENTINEL gives the caller the whole prior waiter chain in one step and
        // leaves the head reading SENTINEL until it is changed again.
        WaiterNode sentinel = WaiterNode.SENTINEL;
        return (WaiterNode) this.headUpdater.getAndSet(result, sentinel);
    }

    @Override
    public final void setNext(WaiterNode node, WaiterNode next) {
        this.nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(WaiterNode node, Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }

    @Override
    public final boolean compareAndSetState(PendingResult result, StateNode expected, StateNode update) {
        return com.google.android.gms.internal.measurement.a7_2.E(this.stateUpdater, result, expected, update);
    }

    @Override
    public final boolean compareAndSetValue(PendingResult result, Object expected, Object update) {
        return com.google.android.gms.internal.measurement.a7_2.E(this.valueUpdater, result, expected, update);
    }

    @Override
    public final boolean compareAndSetHead(PendingResult result, WaiterNode expected, WaiterNode update) {
        return com.google.android.gms.internal.measurement.a7_2.E(this.headUpdater, result, expected, update);
    }
}
