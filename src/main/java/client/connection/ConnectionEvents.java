/*
 * Callbacks for a connection: connected with a hint Bundle, suspended with a cause, or failed with
 * a result.
 */
package client.connection;

import android.os.Bundle;

import client.common.ConnectionResult;

public interface ConnectionEvents {
    void onConnected(Bundle connectionHint);

    void onSuspended(int cause, boolean alreadyDisconnected);

    void onFailure(ConnectionResult result);
}
