/*
 * Routes opcodes to a listener notification, a source-list update, app-event queuing and a
 * permission-result handoff. The app-event branch appends the event to the per-app queue in the
 * shared store. It then either flushes at once when the store exceeds its threshold or arms a
 * single delayed flush 15 seconds out.
 */
package app.runnables

import android.util.Pair
import appevents.AccessTokenAppId
import appevents.AppEvent
import appevents.AppEventQueue
import appevents.AppEventStore
import appevents.AppEventsLogger
import appevents.FlushBehavior
import appevents.FlushReason
import com.google.android.gms.internal.measurement.y5_2
import com.onesignal.core.activities.PermissionsActivity
import events.Listener
import guard.CrashGuard
import java.util.concurrent.TimeUnit
import media.Source
import player.SourceList
import sessions.CaptureCallbacks

class PairDispatchRunnable(
    val opcode: Int,
    val target: Any,
    val argument: Any
): Runnable {
    override fun run() {
        // There is no branch for opcode 2, so it and any value above 4 fall through to the
        // permissions branch.
        when (opcode) {
            0 -> {
                val listener = target as Listener;
                val output = argument as y5_2;
                listener.onValue(output);
            }
            1 -> {
                target as CaptureCallbacks.Forwarder
                throw NullPointerException()
            }
            3 -> {
                val params: SourceList.ExecutionCallback =
                    target as SourceList.ExecutionCallback;
                val params1 = argument as Pair<*, *>
                // The pair has the same Int and ResponseCode layout as the remove and replace
                // opcodes, and here it goes to update.
                params.outer.handler.update(params1.first as Int, params1.second as Source.ResponseCode);
            }
            4 -> {
                val params: AccessTokenAppId =
                    target as AccessTokenAppId;
                val params1 = argument as AppEvent
                if (!CrashGuard.isDisabled(AppEventStore::class.java)) {
                    try {
                        val sync = AppEventStore.store
                        // The queue lookup and enqueue both run under the store's monitor. A null
                        // queue for this app id drops the event without error.
                        synchronized(sync) {
                            val queue: AppEventQueue? =
                                sync.queueFor(params);
                            queue?.enqueue(params1)
                        }

                        // An immediate flush needs both a flush behaviour other than EXPLICIT_ONLY
                        // and a size strictly above the threshold; with a threshold of 100, a size
                        // of 101 triggers it. In every other case, EXPLICIT_ONLY included, a
                        // delayed flush is scheduled only if none is pending, so repeated events
                        // do not stack timers.
                        if (AppEventsLogger.AttributionIdentifiers.flushBehavior() != FlushBehavior.EXPLICIT_ONLY && AppEventStore.store.size() > AppEventStore.threshold) {
                            AppEventStore.flush(FlushReason.EVENT_THRESHOLD)
                        } else if (AppEventStore.scheduledFlush == null) {
                            AppEventStore.scheduledFlush = AppEventStore.scheduler.schedule(
                                AppEventStore.flushRunnable, 15L, TimeUnit.SECONDS
                            )
                        }
                    } catch (th: Throwable) {
                        CrashGuard.report(AppEventStore::class.java, th)
                    }
                }
            }
            else -> {
                val request = target as IntArray;
                val helper = argument as PermissionsActivity
                PermissionsActivity.a(request, helper);
            }
        }
    }
}
