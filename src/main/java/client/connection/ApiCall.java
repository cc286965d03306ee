/*
 * Base for a call run against a ClientConnection. It carries an int code fixed at construction and
 * declares hooks to execute the call, fail it with a Status or a RuntimeException, and register it
 * in PendingResults.
 */
package client.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class ApiCall {
    public final int statusCode;

    public ApiCall(int i) {
        this.statusCode = i;
    }

    public static Status toStatus(RemoteException remoteException) {
        // Example: a RemoteException with message "gone" yields code 19 and the text
        // "RemoteException: gone".
        return new Status(19, remoteException.getClass().getSimpleName() + ": " + remoteException.getLocalizedMessage(), null, null);
    }

    public abstract void setFailure(Status status);

    public abstract void fail(RuntimeException runtimeException);

    public abstract void execute(ClientConnection clientConnection) throws DeadObjectException;

    public abstract void setResult(PendingResults pendingResults, boolean z);
}
