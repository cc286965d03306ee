package app.runnables

import guard.CrashGuard
import indexing.SuggestionsCollector
import lists.ListProvider
import recorder.EncoderSession
import sensors.SensorPoller
import java.util.Collections

/**
 * Runs one cleanup job on a single target chosen by taskId.
 */
class CleanupDispatchRunnable(
    val taskId: Int,
    val target: Any?
) : Runnable {

    override fun run() {
        when(taskId){
            0 -> {
                val registry = target as ListenerRegistry
                registry.bindExecutor(registry.threadConfig.mainThreadExecutor)
            }
            1 -> {
                Dispatcher.runPending(target as Dispatcher)
            }
            2 -> {
                val orientationPoller = target as SensorPoller.Releasable
                orientationPoller.release()
            }
            3 -> {
                val encoderSession = target as EncoderSession
                // Release is completed with a null value.
                encoderSession.releaseCompleter.set(null)
            }
            4 -> {
                target as ListProvider
                Collections.emptyList<Any>()
                throw NullPointerException()
            }
            else -> {
                val collector = target as SuggestionsCollector
                // Collection is skipped while SuggestionsCollector is marked as crashing, and any
                // Throwable goes to CrashGuard.handle.
                if (!CrashGuard.isCrashing(SuggestionsCollector::class.java)) {
                    try {
                        collector.collect()
                    } catch (e: Throwable) {
                        CrashGuard.handle(SuggestionsCollector::class.java, e)
                    }
                }
            }
        }
    }
}
