/*
 * Performs one action on a single target for each opcode: flushing capture holders, stopping a
 * codec session, emitting pause and stop lifecycle events, sending a collector event, switching a
 * player mode, flushing app events, running a job, and finishing pending intent work.
 */
package app.runnables

import analytics.EventCollector
import androidx.lifecycle.j_2
import androidx.lifecycle.y_2
import app.ui2.Player
import appevents.AppEventStore
import appevents.FlushReason
import events.EventQueue
import guard.CrashGuard
import jobs.Jobs
import messaging.IntentDispatcher
import scheduler.CodecSession

class ValueDispatchRunnable(val opcode: Int, val target: Any) : Runnable {
    override fun run() {
        when (opcode) {
            0 -> {
                val session = target as CaptureSession
                val holdersRef = session.holders
                EventQueue.flush(holdersRef)
            }
            1 -> {
                val request = target as CodecSession
                // stopRequested is set even when the codec is not running. stop and release run
                // only while running is true, and in that order.
                request.stopRequested = true
                if (request.running) {
                    request.codec.stop()
                    request.release()
                }
            }
            2 -> {
                // Sends pause and stop once nothing is resumed or started any more.
                val owner = target as y_2
                val resumed = owner.H
                val registry = owner.L
                if (resumed == 0) {
                    owner.I = true
                    registry.f(j_2.a_2.ON_PAUSE)
                }
                if (owner.G == 0 && owner.I) {
                    registry.f(j_2.a_2.ON_STOP)
                    owner.J = true
                }
            }
            3 -> {
                val collector = target as EventCollector
                val eventTime = collector.currentEventTime()
                // The same event time goes to sendEvent and to the ActionWrapper, and listeners
                // are released only after the event has been sent.
                collector.sendEvent(eventTime, 1028, ActionWrapper(4, eventTime))
                collector.listeners.release()
            }
            4 -> {
                val player = target as Player
                player.setMode(2)
            }
            5 -> {
                val reason = target as FlushReason
                // The flush is skipped while AppEventStore is disabled in CrashGuard, and any
                // Throwable from it is reported, not thrown.
                if (!CrashGuard.isDisabled(AppEventStore::class.java)) {
                    try {
                        AppEventStore.flush(reason)
                    } catch (th: Throwable) {
                        CrashGuard.report(AppEventStore::class.java, th)
                    }
                }
            }
            6 -> {
                val task = target as Jobs.Task;

                task.execute()
            }
            else -> {
                val request = target as IntentDispatcher.PendingWork;

                request.intent.action
                request.result.finish(null)
            }
        }
    }
}
