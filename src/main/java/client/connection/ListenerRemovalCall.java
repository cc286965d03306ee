/*
 * Removes a registered listener from a ClientConnection. Feature queries are answered from that
 * listener's registration, looked up by ListenerKey in the connection's listeners map.
 */
package client.connection;

import android.os.RemoteException;

import client.common.Feature;
import client.task.TaskSource;

public final class ListenerRemovalCall extends ListenerRemovalBase {
    public final ListenerHolder.ListenerKey listenerKey;

    public ListenerRemovalCall(ListenerHolder.ListenerKey listenerKey, TaskSource taskSource) {
        super(4, taskSource);
        this.listenerKey = listenerKey;
    }

    /**
     * No-op: unlike ServiceCallTask, this call records nothing in PendingResults.
     */
    @Override
    public final void setResult(PendingResults pendingResults, boolean z) {
    }

    @Override
    public final boolean isAutoResolve(ClientConnection clientConnection) {
        ClientRegistration clientRegistration = (ClientRegistration) clientConnection.listeners.get(this.listenerKey);
        boolean z = false;
        // With no registration there is nothing to resolve, so a missing key answers false.
        if (clientRegistration != null && clientRegistration.registration.autoResolve) {
            z = true;
        }
        return z;
    }

    @Override
    public final Feature[] getRequiredFeatures(ClientConnection clientConnection) {
        ClientRegistration clientRegistration = (ClientRegistration) clientConnection.listeners.get(this.listenerKey);
        if (clientRegistration == null) {
            // Null, not an empty array, signals that no registration exists for the key.
            return null;
        }
        return clientRegistration.registration.features;
    }

    @Override
    public final void removeListener(ClientConnection clientConnection) throws RemoteException {
        // The entry is removed before the unregister call runs, so it is gone from the map even if
        // that call throws.
        ClientRegistration clientRegistration = (ClientRegistration) clientConnection.listeners.remove(this.listenerKey);
        TaskSource taskSource = this.taskSource;
        if (clientRegistration != null) {
            ((RemoteCallback) clientRegistration.remover).builder.unregisterCall.accept((com.google.android.gms.common.api.a_2.e_2) clientConnection.client, taskSource);
            ListenerHolder listenerHolder = clientRegistration.registration.listenerHolder;
            // Clearing the holder's listener and key drops its reference to the listener object.
            listenerHolder.listener = null;
            listenerHolder.key = null;
            return;
        }
        // An unknown key completes the task with false instead of running an unregister call.
        taskSource.setResult(Boolean.FALSE);
    }
}
