/*
 * Pairs a RunnerOwner with AbstractOwnableSynchronizer's owner-thread slot. setOwner reaches the
 * protected setter from outside the class, and toString reports the owner.
 */
package app.codec2;

import java.util.concurrent.locks.AbstractOwnableSynchronizer;

public final class OwnedRunnable extends AbstractOwnableSynchronizer implements Runnable {
    public final RunnerOwner owner;

    public OwnedRunnable(RunnerOwner owner) {
        this.owner = owner;
    }

    public static void setOwner(OwnedRunnable r, Thread t) {
        r.setExclusiveOwnerThread(t);
    }

    @Override
    public final void run() {
    }

    @Override
    public final String toString() {
        return owner.toString();
    }
}
