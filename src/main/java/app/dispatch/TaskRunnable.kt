/*
 * Bundles an integer tag and two untyped arguments into a Runnable that performs one deferred
 * action per tag. The actions are advancing an image-processing stage, attaching a GL output
 * surface, forwarding player period events to analytics, dispatching decoder counters, delivering
 * a queued event, persisting app event batches, executing a work item, or running a plain Runnable
 * for a settable task. Each branch casts first and second to the types it expects. Tag 3 has no
 * branch, so it and any tag above 9 take the Runnable fallback.
 */
package app.dispatch

import android.util.Pair
import appevents.AppEventQueue
import appevents.AppIdPair
import appevents.EventBatch
import appevents.EventPersister
import audio.EventDispatcher
import core.ImageCapturePipeline
import core.SurfaceOutput
import crash.CrashGuard
import effects.GlRenderer
import effects.SurfaceProcessorImpl
import events.EventQueue
import futures.SettableTask
import media.DecoderCounters
import media.PlayerImpl
import processing.ImageProcessor
import source.MediaSource
import surfaces.SurfaceListener
import workers.WorkQueue
import java.util.Objects

class TaskRunnable(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                (first as SessionCallbacks.ExecutorCallback).javaClass
                throw NullPointerException()
            }
            1 -> {
                val imageProcessor = first as ImageProcessor
                val request = second as ImageCapturePipeline.Request?
                val processingStage = imageProcessor.currentStage()
                // Both the current stage and the request must be non-null before process() is
                // called; if either is missing, NullPointerException is thrown.
                Objects.requireNonNull(processingStage)
                Objects.requireNonNull(request)
                processingStage.process()
            }
            2 -> {
                val processor = first as SurfaceProcessorImpl
                val output = second as SurfaceOutput
                // The surface is requested on the processor's GL executor, with a listener bound
                // to this processor and output.
                val surface = output.getSurface(processor.glExecutor, SurfaceListener(1, processor, output))
                val renderer = processor.renderer
                // The renderer must be initialized, and this must run on its GL thread, before its
                // surface map is touched.
                renderer.checkInitialized(true)
                renderer.checkGlThread()
                val outputSurfaceMap = renderer.outputSurfaceMap
                // A new output surface starts without a GL surface attached
                if (!outputSurfaceMap.containsKey(surface)) {
                    outputSurfaceMap.put(surface, GlRenderer.NO_OUTPUT_SURFACE)
                }
                // Mapping the output to its surface lets later lookups by output find the surface
                // registered here.
                processor.outputSurfaces[output] = surface
            }
            4 -> {
                val adapter = first as PlayerImpl.ListenerAdapter
                val pair = second as Pair<*, *>
                // The pair carries the period index in first and the period id in second, and
                // either may be null.
                adapter.outer.analytics.onPeriodEvent(pair.first as Int?, pair.second as MediaSource.PeriodId?)
            }
            5 -> {
                val handler = first as EventDispatcher.Handler
                val counters = second as DecoderCounters
                // Empty block: only waits for the counters' lock before dispatching
                synchronized(counters) {}
                handler.dispatcher.onCounters(counters)
            }
            6 -> {
                val entry = first as EventQueue.Entry
                (second as EventQueue).deliver(entry.listener, entry.event)
            }
            7 -> {
                androidx.activity.l_2.d(first)
                throw NullPointerException()
            }
            8 -> {
                val appIdPair = first as AppIdPair
                val events = second as EventBatch
                // Persisting is skipped while the guard reports AppEventQueue as crashing, and any
                // Throwable from persisting is handed to the guard instead of propagating.
                if (!CrashGuard.isCrashing(AppEventQueue::class.java)) {
                    try {
                        EventPersister.persist(appIdPair, events)
                    } catch (th: Throwable) {
                        CrashGuard.handle(AppEventQueue::class.java, th)
                    }
                }
            }
            9 -> (first as WorkQueue.WorkItem).execute()
            else -> {
                val runnable = first as Runnable
                val callback = second as SettableTask.Callback?
                try {
                    // Only an Exception from the runnable settles the task, as a failure; nothing
                    // is set here on normal completion.
                    runnable.run()
                } catch (e: Exception) {
                    (callback as SettableTask.CallbackImpl).outer.setException(e)
                }
            }
        }
    }
}
