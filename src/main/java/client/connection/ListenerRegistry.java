/*
 * Holds a weakly referencing set and builds validated ListenerKeys.
 */
package client.connection;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import client.internal.MapUtils;

public final class ListenerRegistry {
    /**
     * Because the set is backed by a WeakHashMap, an element can still be garbage collected, and
     * it then drops out of the set.
     */
    public final Set listenerSet = Collections.newSetFromMap(new WeakHashMap());

    public static <L> ListenerHolder.ListenerKey<L> createListenerKey(L obj, String str) {
        if (obj == null) {
            throw new NullPointerException("Listener must not be null");
        }
        MapUtils.checkNotEmptyWithMessage("Listener type must not be empty", str);
        return new ListenerHolder.ListenerKey<>(obj, str);
    }
}
