/*
 * Runs one of several small jobs, chosen by opcode, so that each can be posted to an executor as a
 * plain Runnable. The two untyped arguments are cast to the types that the chosen branch expects.
 * A mismatched argument throws ClassCastException when run() executes.
 */
package app.tasks

import android.content.Context
import android.view.Surface
import auth.UpdateDeviceAuthInfoUseCase
import authinfo.DeviceAuthInfo
import authinfo.DeviceAuthInfoSource
import callbacks.ResultConsumer
import com.microsoft.clarity.ClarityConfig
import com.microsoft.clarity.models.telemetry.ErrorType
import dispatch.EventDispatcher
import java.util.concurrent.ExecutionException
import observable.CardsAdapter
import observable.FixedObservable
import observable.StateObservable
import requests.ConfigRequest
import sessions.SessionManager
import state.StateUpdate
import surface.SurfaceResult

public class DispatchRunnable(public val `opcode`: Int, public val `firstArg`: Any?, public val
    `secondArg`: Any?) : Runnable {

  override fun run() {
    when (opcode) {
      // The error handler sends any exception to ErrorReporter, tagged with the Clarity
      // config-cache worker error type.
      0 ->  {
        val config = firstArg as ClarityConfig
        val context = secondArg as Context
        com.facebook.soloader.o_2.d(DefaultShapes(context, config), {
            e: Exception ->
            ErrorReporter.reportError(e, ErrorType.UpdateClarityCachedConfigsWorker)
        }, null, 10)
      }
      1 ->  {
        val camera = firstArg as androidx.camera.core.e_2
        val callback = secondArg as StateObservable.Observer
        callback.onNewValue(camera)
      }
      2 ->  {
        val e = firstArg as ResultConsumer<SurfaceResult>
        val surface = secondArg as Surface
        e.accept(SurfaceResult(3, surface))
      }
      // Only ExecutionException and InterruptedException from reading the result become onError.
      // Other exceptions propagate out of run().
      3 ->  {
        val source = firstArg as FixedObservable<*>
        val callback = secondArg as CardsAdapter.CallbackKey
        try {
          callback.onValue(source.result.value)
        } catch (e: ExecutionException) {
          callback.onError()
        } catch (e: InterruptedException) {
          callback.onError()
        }
      }
      // Acquires a session only while the manager still has references and this reference has not
      // been released. It then records the reference in the manager's list. A null manager looper
      // throws NullPointerException here.
      4 ->  {
        val session = firstArg as SessionManager.SessionReference
        val configRequest = secondArg as ConfigRequest
        val manager = session.owner
        if (manager.referenceCount != 0 && !session.isReleased) {
          session.acquiredSession =
              manager.acquireSession(manager.looper!!, session.dispatcher, configRequest, false)
          manager.references.add(session)
        }
      }
      5 ->  {
        val entry = firstArg as EventDispatcher.ListenerEntry
        val newState = secondArg as StateUpdate
        entry.listener.onStateChanged(newState)
      }
      else ->  {
        // Any opcode outside 0 to 5, negatives included, lands here.
        val useCase = firstArg as UpdateDeviceAuthInfoUseCase
        val deviceAuthInfo = secondArg as DeviceAuthInfo
        // A second provide throws IllegalStateException, because current no longer equals
        // NOT_PROVIDED.
        check(useCase.current === UpdateDeviceAuthInfoUseCase.NOT_PROVIDED) {
          "provide() can be called only once."
        }
        var subscriber: DeviceAuthInfoSource.DeviceAuthInfoSubscriber? = null
        // Swapping out the subscriber and storing the value under the use case's lock means a
        // subscriber taken here is cleared in the same step. The callback then runs outside the
        // lock.
        synchronized(useCase) {
            subscriber = useCase.subscriber
            useCase.subscriber = null
            useCase.current = deviceAuthInfo
        }
        // Does nothing if no subscriber was registered; the stored value is left for later.
        subscriber?.onAvailable(deviceAuthInfo)

      }
    }
  }
}
