/*
 * Packs three untyped arguments and an integer tag into one Runnable, so that several unrelated
 * deferred actions can share a single class. When run() executes, it picks a branch by the tag,
 * casts the arguments to the types that branch expects and makes one call sequence. Callers must
 * pair each tag with arguments of matching types, because a mismatch fails with ClassCastException
 * only when the task runs. Tags 0 to 2 are matched exactly, and every other value falls to the
 * login branch.
 */
package app.dispatch

import android.hardware.camera2.CameraCaptureSession
import android.os.Bundle
import android.view.Surface
import app.runnables.SessionDispatchRunnable
import impl.Observable
import login.LoginClient
import login.LoginHandler
import sdk.SdkException
import sdk.ServiceException
import state.StateObservable
import tasks.TaskHost
import tasks.TaskResult
import work.WorkUnit
import java.util.concurrent.Executor

/**
 * The fields are public JVM fields that only run() reads, and the task holds no other state.
 */
class ArgsRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val type: Int,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val callback = first as SessionCallbacks.ExecutorCallback
                val session = second as CameraCaptureSession?
                val surface = third as Surface?
                callback.javaClass
                // Only the session and surface are forwarded; the callback object is checked by
                // the cast above but not passed on.
                SessionCallbackCompat.onSurfacePrepared(null, session, surface)
            }
            1 -> {
                val snapshot = first as StateObservable.Snapshot
                val callbackKey = second as Observable.CallbackKey
                val executor = third as Executor
                val observers = snapshot.observers
                // The observer is stored in the snapshot's map before the current value is read
                // and posted on the same executor.
                observers.put(callbackKey, executor)
                val value = snapshot.value
                executor.execute(SessionDispatchRunnable(3, callbackKey, value))
            }
            2 -> {
                (first as TaskHost).javaClass
                val unit = second as WorkUnit
                third as TaskResult?
                unit.start()
                throw NullPointerException()
            }
            else -> {
                val handler = first as LoginHandler
                val request = second as LoginClient.Request
                val bundle = third as Bundle
                // finishLogin runs only if processExtras returns normally. ServiceException is
                // matched first and reported with its request error's type, message and code as a
                // string, while any other SdkException is reported with its message alone.
                try {
                    handler.processExtras(bundle, request)
                    handler.finishLogin(bundle, request)
                } catch (serviceException: ServiceException) {
                    val requestError = serviceException.requestError
                    handler.handleError(
                        request,
                        requestError.errorType,
                        requestError.errorMessage(),
                        requestError.errorCode.toString(),
                    )
                } catch (sdkException: SdkException) {
                    handler.handleError(request, null, sdkException.message, null)
                }
            }
        }
    }
}
