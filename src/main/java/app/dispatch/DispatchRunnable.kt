/*
 * Holds a type tag and two untyped arguments; when run, it casts them for the chosen branch and
 * performs one deferred action. The actions are releasing images, removing an output or listener
 * from a collection, checking that a deferrable surface terminated cleanly, delivering a state
 * change, reporting a fragment strict-mode violation, removing a queued event, finishing a
 * scheduled job, or running a Callable into a settable task. Each tag expects fixed argument types
 * in first and second, and wrong types fail with ClassCastException inside run(). Tags 0 to 8 are
 * matched exactly, and any other tag is treated as the Callable case.
 */
package app.dispatch

import android.app.job.JobParameters
import android.app.job.JobService
import android.util.Log
import androidx.camera.core.f_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import core.Logger
import events.EventQueue
import futures.SettableTask
import impl.DeferrableSurface
import processing.Pipeline
import processing.PipelineOutput
import state.StateChange
import state.StateListener
import state.StateObservable
import strictmode.PolicyViolation
import util.Callbacks
import java.util.concurrent.Callable

class DispatchRunnable(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {

    /**
     * Builds tag 6 with the violation as first and the string as second, the reverse of this
     * constructor's parameter order.
     */
    constructor(s: String, violation: PolicyViolation) : this(6, violation, s)

    override fun run() {
        when (type) {
            0 -> {
                (first as DeviceCallbacks.ExecutorCallback).javaClass
                throw NullPointerException()
            }
            1 -> {
                val image = first as f_2
                val other = second as f_2?
                image.c()
                other?.c()
            }
            2 -> (first as Pipeline).outputs.remove(second as PipelineOutput?)
            3 -> {
                val surface = first as DeferrableSurface
                val stackTrace = second as String?
                try {
                    // get() blocks until the termination future completes; on success, the active
                    // count is decremented before the counts are logged.
                    surface.terminationFuture.get()
                    DeferrableSurface.activeCount.decrementAndGet()
                    DeferrableSurface.totalCount.get()
                    surface.logCounts()
                } catch (e: Exception) {
                    Logger.error(
                        "DeferrableSurface",
                        "Unexpected surface termination for $surface\nStack Trace:\n$stackTrace",
                    )
                    // closed and useCount are read under the surface's lock so the message reports
                    // a consistent pair, and the original exception is kept as the cause.
                    synchronized(surface.lock) {
                        throw IllegalArgumentException(
                            String.format(
                                "DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                surface,
                                surface.closed,
                                surface.useCount,
                            ),
                            e,
                        )
                    }
                }
            }
            4 -> (first as StateObservable).listeners.remove(second as Callbacks.Consumer?)
            5 -> {
                val listener = first as StateListener
                val change = second as StateChange?
                listener.onChanged(change)
            }
            6 -> {
                val s = second as String?
                val violation = first as PolicyViolation
                // The violation is written to the log before it is thrown out of run().
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $s", violation)
                throw violation
            }
            7 -> {
                val entry = first as EventQueue.Entry
                (second as EventQueue).remove(entry.listener, entry.event)
            }
            8 -> {
                val service: JobService = first as JobInfoSchedulerService
                val parameters = second as JobParameters?
                service.jobFinished(parameters, false)
            }
            else -> {
                // The callable's return value or thrown Exception settles the outer task; callback
                // must be a CallbackImpl, and a Throwable that is not an Exception is not caught
                // here.
                val callable = first as Callable<*>
                val callback = second as SettableTask.Callback?
                try {
                    val value = callable.call()
                    (callback as SettableTask.CallbackImpl).outer.set(value)
                } catch (e: Exception) {
                    (callback as SettableTask.CallbackImpl).outer.setException(e)
                }
            }
        }
    }
}
