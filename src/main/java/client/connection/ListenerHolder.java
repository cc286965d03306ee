/*
 * Wraps one listener together with an Executor built on a given Looper and a ListenerKey.
 * Notifications are handed to that executor as a ListenerRunnable.
 */
package client.connection;

import android.os.Looper;

import java.util.concurrent.Executor;

import client.internal.MapUtils;
import client.listener.ListenerRunnable;
import client.main.MainLooperExecutor;

public final class ListenerHolder<L> {
    public final Executor executor;
    /**
     * ListenerRemovalCall clears both fields to null; volatile makes that write visible to other
     * threads that read them.
     */
    public volatile ListenerKey key;
    public volatile Object listener;

    public ListenerHolder(Looper looper, L obj, String str) {
        this.executor = new MainLooperExecutor(looper);
        if (obj == null) {
            throw new NullPointerException("Listener must not be null");
        } else {
            this.listener = obj;
            MapUtils.checkNotEmpty(str);
            this.key = new ListenerKey<>(obj, str);
        }
    }

    public final void notifyListener(ListenerNotifier<? super L> listenerNotifier) {
        Runnable listenerRunnable = new ListenerRunnable(1, this, listenerNotifier);
        this.executor.execute(listenerRunnable);
    }

    public static final class ListenerKey<L> {
        public final Object listenerObject;
        public final String type;

        public ListenerKey(L obj, String str) {
            this.listenerObject = obj;
            this.type = str;
        }

        @Override
        public final boolean equals(Object obj) {
            boolean z = true;
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ListenerKey)) {
                return false;
            }
            ListenerKey listenerKey = (ListenerKey) obj;
            // The listener is compared by reference, not equals(), and the type by value. Two keys
            // for one object with type "a" match, while two equal but distinct listener objects do
            // not.
            if (this.listenerObject != listenerKey.listenerObject || !this.type.equals(listenerKey.type)) {
                z = false;
            }
            return z;
        }

        @Override
        public final int hashCode() {
            // identityHashCode matches the reference comparison in equals, so equal keys always
            // hash alike.
            return (System.identityHashCode(this.listenerObject) * 31) + this.type.hashCode();
        }
    }

    public interface ListenerNotifier<L> {
        void deliver(L obj);

        void onNotificationFailed();
    }
}
