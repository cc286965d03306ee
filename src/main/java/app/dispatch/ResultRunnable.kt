/*
 * Runs one of several deferred deliveries chosen by an integer tag: handing an image to a queue
 * listener, passing a stored result to its observer, giving an encoder session its surface,
 * pushing a snapshot value or a monitor status to a consumer, or signalling completion of an
 * upload. Arguments arrive untyped in first and second and are cast per branch. Tag 2 has no
 * branch of its own, so it and every tag above 6 run the completion branch.
 */
package app.dispatch

import android.view.Surface
import core.ImageHolder
import impl.ImageQueue
import impl.ResultStore
import net.StatusMonitor
import sdk.ProgressCallbacks
import sdk.UploadStream
import state.StateObservable
import util.Callbacks
import video.EncoderSession

class ResultRunnable(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                (first as CaptureCallbacks.ExecutorCallback).javaClass
                throw NullPointerException()
            }
            1 -> {
                val image = first as ImageHolder
                (second as ImageQueue.Listener).onImageAvailable(image)
            }
            3 -> {
                val observer = first as ResultStore.Observer
                val result = second as ResultStore.Result?
                if (observer.active.get()) {
                    val error = result!!.error
                    val callback = observer.callback
                    if (error == null) {
                        check(error == null) { "Result contains an error. Does not contain a value." }
                        callback.onValue(result.value)
                    } else {
                        callback.onError()
                    }
                }
            }
            4 -> {
                val session = first as EncoderSession
                val surface = second as Surface?
                session.surfaceCallback.onSurface(surface)
            }
            5 -> {
                val snapshot = first as StateObservable.Snapshot
                (second as Callbacks.Consumer).accept(snapshot.value)
            }
            6 -> {
                val monitor = first as StatusMonitor
                val listener = second as StatusMonitor.Listener
                // The status is read under the monitor's lock, but the listener is called after
                // that lock is released.
                val status = synchronized(monitor.lock) { monitor.status }
                listener.onStatus(status)
            }
            else -> {
                val callback = first as ProgressCallbacks.Callback
                second as UploadStream
                (callback as ProgressCallbacks.OnCompleted).onCompleted()
            }
        }
    }
}
