/*
 * Extends ApiCall with two per-connection queries: whether the call auto-resolves, and which
 * Feature array it requires.
 */
package client.connection;

import client.common.Feature;

public abstract class ApiCallWithFeatures extends ApiCall {
    public ApiCallWithFeatures(int i) {
        super(i);
    }

    public abstract boolean isAutoResolve(ClientConnection clientConnection);

    public abstract Feature[] getRequiredFeatures(ClientConnection clientConnection);
}
