/*
 * An ApiCall that runs a request's remote call against a connected client and completes a
 * TaskSource with the outcome. Feature needs and the auto-resolve flag come from the request
 * holder. setResult records the task in PendingResults and attaches a completion listener.
 */
package client.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

import app.codec2.StatusUtils;
import client.common.Feature;
import client.exception.ApiException;
import client.task.TaskCompletionSource;
import client.task.TaskSource;

public final class ServiceCallTask extends ApiCallWithFeatures {
    public final ApiCallRequest requestHolder;
    public final TaskSource callback;
    public final TaskCompletionSource completionSource;

    public ServiceCallTask(int i, RequestHolder requestHolder,
                           TaskSource callback, TaskCompletionSource completionSource) {
        super(i);
        this.callback = callback;
        this.requestHolder = requestHolder;
        this.completionSource = completionSource;
        // Code 2 combined with auto-resolve is rejected at construction, so such a call can never
        // be created.
        if (i == 2 && requestHolder.autoResolve) {
            throw new IllegalArgumentException("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
        }
    }

    @Override
    public final void setFailure(Status status) {
        this.completionSource.getClass();
        ApiException apiException = StatusUtils.toException(status);
        this.callback.setException(apiException);
    }

    @Override
    public final void fail(RuntimeException runtimeException) {
        this.callback.setException(runtimeException);
    }

    @Override
    public final void execute(ClientConnection clientConnection) throws DeadObjectException {
        TaskSource taskSource = this.callback;
        try {
            ((RequestHolder) this.requestHolder).builder.remoteCall.accept(clientConnection.client, taskSource);
        } catch (DeadObjectException e) {
            // DeadObjectException is rethrown to the caller of execute. Every other
            // RemoteException becomes a code-19 Status failure, for example "RemoteException:
            // msg".
            throw e;
        } catch (RemoteException e2) {
            setFailure(ApiCall.toStatus(e2));
        } catch (RuntimeException e3) {
            // Runtime errors from the remote call fail the task instead of propagating.
            taskSource.setException(e3);
        }
    }

    @Override
    public final void setResult(PendingResults pendingResults, boolean z) {
        Map map = pendingResults.results;
        // The callback is stored with z in the results map, and a PendingResultTask is then
        // attached as a completion listener on its task.
        map.put(this.callback, Boolean.valueOf(z));
        TaskSource taskSource = this.callback;
        taskSource.task.addCompleteListener(new PendingResultTask(pendingResults, taskSource, 0));
    }

    @Override
    public final boolean isAutoResolve(ClientConnection clientConnection) {
        return this.requestHolder.autoResolve;
    }

    @Override
    public final Feature[] getRequiredFeatures(ClientConnection clientConnection) {
        return this.requestHolder.features;
    }
}
