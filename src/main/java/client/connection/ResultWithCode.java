/*
 * Immutable pair of a ConnectionResult and an int code; the result is passed to
 * MapUtils.checkNotNull on construction.
 */
package client.connection;

import client.common.ConnectionResult;
import client.internal.MapUtils;

public final class ResultWithCode {
    public final int code;
    public final ConnectionResult result;

    public ResultWithCode(ConnectionResult connectionResult, int i) {
        MapUtils.checkNotNull(connectionResult);
        this.result = connectionResult;
        this.code = i;
    }
}
