/*
 * Adapts many single-method callback interfaces onto one object: each override casts `result` to
 * the type that callback needs and forwards the call to it. `id` selects a branch only in
 * `attachCompleter` and `invoke`, and every other override ignores it. So an instance works only
 * through the interfaces whose cast matches its `result`; any other call throws
 * `ClassCastException` at call time. No state is kept beyond the two constructor values, so calls
 * do not depend on each other or on their order.
 */
package app.runnables

import android.database.sqlite.SQLiteDatabase
import androidx.fragment.app.u0_2
import cancellation.CancellationSignal
import capture.CaptureResultFuture
import colorspace.TransferFunction
import colorspace.TransferParameters
import com.google.common.collect.t_2
import dispatch.SwitchableHandler
import entries.Entry
import eventstore.EventStore
import features.FeatureCheck
import futures.CallbackFuture
import handlers.BufferingHandler
import handlers.Event
import handlers.EventHandler
import java.util.concurrent.CountDownLatch
import playback.PlaybackInfo
import player.MediaMetadata
import player.Player
import playerutil.Consumer
import playerutil.ListenerSet
import reports.ParsedReport
import results.ResultBus
import storage.ReportFiles
import tasks.Continuation
import tasks.Task

class CallbackAdapter(
    val id: Int,
    val result: Any,
) : CallbackFuture.Resolver, TransferFunction, CancellationSignal.OnCancelListener, ListenerSet.Event, Consumer,
    FeatureCheck.Callback, EventStore.DatabaseFunction, EventHandler, Continuation, ResultBus.Forwarder {

    /**
     * `id` 0 turns the torch on and hands it the completer to settle; any other `id` stores the
     * completer on the capture future so that future can complete it later. Each branch returns a
     * fixed label string.
     */
    override fun attachCompleter(completer: CallbackFuture.CompleterCallback): Any? {
        return when(id) {
            0 -> {
                val t = result as CameraControl.TorchTask
                t.control.torchControl.setTorch(completer, true)
                "TorchOn"
            }
            else -> {
                val t = result as CaptureResultFuture
                t.completer = completer
                "RequestCompleteFuture"
            }
        }
    }

    /**
     * Piecewise curve: at or above `threshold` the result is `(scale*x + offset)^gamma`, below it
     * is linear. For example, with threshold 0.04, scale 1, offset 0 and gamma 2, x = 0.5 gives
     * 0.25; with linearScale 0.1, x = 0.02 gives 0.002.
     */
    override fun transform(x: Double): Double {
        val t = result as TransferParameters
        return if (x >= t.threshold) Math.pow(t.scale * x + t.offset, t.gamma)
        else t.linearScale * x
    }

    override fun invoke(v: Any) {
        // `id` 5 reports playback parameters; every other `id` falls to the metadata branch.
        when (id) {
            5 -> {
                val t = result as PlaybackInfo
                (v as Player.Listener).onParametersChanged(t.parameters.value)
                return
            }
            else -> {
                val t = result as MediaMetadata
                (v as Player.Listener).onMetadataChanged(t)
                return
            }
        }
    }

    override fun onCancel() {
        val t = result as u0_2.b_2
        t.a()
    }

    override fun logParsedUrl(x: Boolean) {
        val p = result as String
        // A report is written only when `x` is true and parsing yields both a type and a
        // timestamp. Any exception from parsing or writing is swallowed, so that report is
        // skipped.
        if (x) {
            try {
                val e = ParsedReport(p)
                if (e.type != null && e.timestamp != null) {
                    ReportFiles.write(e.name, e.toString())
                }
            } catch (e: Exception) { }
        }
    }

    override fun accept(p: Any) {
        val t = result as t_2.a_2<Entry>
        t.c(p as Entry)
    }

    override fun handle(p: Event) {
        val holder = result as SwitchableHandler
        // Holding the holder's lock makes the buffering check, the queueing and the dispatch one
        // step for any code that locks the same holder. While the delegate is a
        // `BufferingHandler`, the event is also kept in `pending`.
        synchronized(holder) {
            if (holder.delegate is BufferingHandler) {
                holder.pending.add(p)
            }
            holder.delegate.handle(p)
        }
    }

    /**
     * Runs on the database passed in: it first clears every dropped-event row, then stamps the
     * metrics-upload time from the store's clock. Each statement is closed after it runs, and the
     * result is always null.
     */
    override fun apply(input: Any?): Any? {
        val t = result as EventStore
        val x = input as SQLiteDatabase
        val statement1 = x.compileStatement("DELETE FROM log_event_dropped")
        statement1.execute()
        statement1.close()
        val statement2 = x.compileStatement(
            "UPDATE global_log_event_state SET last_metrics_upload_ms=${t.clock.now()}"
        )
        statement2.execute()
        statement2.close()
        return null
    }

    override fun forwardResult(event: ResultHolder) {
        Dispatcher.deliver(result as Dispatcher, event)
    }

    /**
     * Each completed task lowers the latch by one, so a thread waiting on it is released once the
     * count reaches zero.
     */
    override fun then(task: Task): Any? {
        val latch = result as CountDownLatch
        latch.countDown()
        return null
    }
}
