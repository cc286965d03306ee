/*
 * Bundles a ListenerHolder with a Feature array and an auto-resolve flag; ListenerRemovalCall
 * reads both for a registered listener.
 */
package client.connection;

import client.common.Feature;

public abstract class ListenerRegistration<A, L> {
    public final Feature[] features;
    public final boolean autoResolve;
    public final ListenerHolder listenerHolder;

    public ListenerRegistration(ListenerHolder<L> listenerHolder, Feature[] featureArr, boolean z, int i) {
        this.listenerHolder = listenerHolder;
        this.features = featureArr;
        this.autoResolve = z;
    }
}
