/*
 * Per-client callbacks tied to an ApiManager and a ClientKey. Failures are posted to the manager's
 * handler and later routed to the matching ClientConnection in the manager's client map.
 */
package client.connection;

import client.common.ConnectionResult;
import client.internal.AccountAccessor;
import client.internal.ClientCallbacks;

import java.util.Set;

public final class ClientConnectionCallbacks implements ClientCallbacks.SignInCallbacks, ApiResultListener {
    public final com.google.android.gms.common.api.a_2.e_2 client;
    public final ClientKey key;
    public final ApiManager owner;
    public AccountAccessor accountAccessor = null;
    public Set scopes = null;
    public boolean connected = false;

    public ClientConnectionCallbacks(ApiManager owner, com.google.android.gms.common.api.a_2.e_2 client, ClientKey clientKey) {
        this.owner = owner;
        this.client = client;
        this.key = clientKey;
    }

    @Override
    public final void onFailure(ConnectionResult connectionResult) {
        ApiManager apiManager = this.owner;
        // Posting moves the work onto the handler's thread instead of running it on the caller's
        // thread.
        apiManager.handler.post(new OnFailureRunnable(this, connectionResult));
    }

    public final void reportFailure(ConnectionResult connectionResult) {
        // If no connection is registered under this key any more, the failure is dropped.
        ClientConnection clientConnection = (ClientConnection) this.owner.clients.get(this.key);
        if (clientConnection != null) {
            clientConnection.handleFailure(connectionResult);
        }
    }
}
