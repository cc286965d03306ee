package client.connection;

import client.common.ConnectionResult;

/**
 * Receives failures reported while connecting a client to its service.
 */
public interface ConnectionFailedListener {
    /**
     * Called when there was an error connecting the client to the service.
     *
     * @param connectionResult A ConnectionResult that can be used for resolving the error.
     */
    void onConnectionFailed(ConnectionResult connectionResult);
}
