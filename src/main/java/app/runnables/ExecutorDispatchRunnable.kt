/*
 * Dispatches one of ten unrelated actions by opcode, casting target and argument per branch. Codec
 * format changes are passed to the session listener through the session's own executor. Player
 * messages are delivered and then marked processed. A forced send raises the transport priority
 * and then releases a waiting thread through a latch. Branches guarded by CrashGuard skip their
 * work while their class is disabled and report any Throwable instead of letting it propagate.
 */
package app.runnables

import android.database.SQLException
import android.hardware.camera2.CameraCaptureSession
import android.media.MediaFormat
import android.util.Log
import android.view.View
import android.widget.EditText
import audio.SessionController
import camera.Logger2
import futures.FutureAdapter
import guard.CrashGuard
import imaging.ImageProcessor
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import listeners.ListenerSet
import logging.LogTags
import player.DecoderStats
import player.PlayerException
import player.PlayerInternal
import player.PlayerMessage
import reports.Report
import runtime.TransportBackend
import runtime.TransportImpl
import scheduler.CodecSession
import scheduler.Notifier
import sender.Sender
import sessions.SessionNotifier
import sessions.StateCallbacks
import transport.EventTransport
import transport.SendPriority
import util.PlayerLog
import views.ViewHelper

class ExecutorDispatchRunnable(
    val opcode: Int,
    val target: Any,
    val argument: Any
): Runnable {
    override fun run() {
        when (opcode) {
            0 -> {
                val request: SessionWrapper = target as SessionWrapper;
                val output: FutureAdapter.CompleterCallback = argument as FutureAdapter.CompleterCallback;

                // When the session info is null, the future completes with false and the client is
                // never consulted. Otherwise it completes with client.lookup on the extracted id.
                val sessionInfo: SessionInfo? = request.info
                if (sessionInfo == null) {
                    output.complete(false)
                } else {
                    val sessionId = SessionWrapper.extractId(sessionInfo)
                    output.complete(request.client.lookup(sessionId))
                }
            }
            1 -> {
                target as StateCallbacks.ErrorHolder
                val session = argument as CameraCaptureSession

                SessionNotifier.dispatch(null, session)
            }
            2 -> {
                val params: ImageProcessor =
                    target as ImageProcessor;
                val image = argument as androidx.camera.core.d_2

                Objects.requireNonNull(params.getSuccessCallback())
                Objects.requireNonNull(image)
            }
            3 -> {
                val callback = target as CodecSession.Callback
                val format = argument as MediaFormat

                // A released callback only logs at level 5 with the session tag and forwards
                // nothing, whatever the session state.
                if (callback.released) {
                    Logger2.log(5, callback.outer.tag)
                } else {
                    // Formats are forwarded only while the session is between creation and stopping.
                    when (callback.outer.state.ordinal) {
                        0, 7, 8 ->  {
                        }
                        1, 2, 3, 4, 5, 6 -> {
                            var session : Notifier
                            var executor: Executor
                            // The listener and executor are read together under the session lock
                            // so both come from the same moment. execute is called outside the
                            // lock, so a slow or rejecting executor does not hold it.
                            synchronized(callback.outer.lock) {
                                val codecSession = callback.outer
                                session = codecSession.listener
                                executor = codecSession.executor
                            }

                            try {
                                // The format is wrapped in CameraDetachRunnable opcode 4 for the
                                // listener. A rejected execution is logged as a warning and the
                                // format is dropped, not thrown.
                                executor.execute(CameraDetachRunnable(4, session, format))
                            } catch (e: RejectedExecutionException) {
                                Logger2.warn(
                                    callback.outer.tag,
                                    "Unable to post to the supplied executor.",
                                    e
                                )
                            }
                        }
                        else -> throw java.lang.IllegalStateException("Unknown state: " + callback.outer.state)
                    }
                }
            }
            4 -> {
                target as PlayerInternal
                val playerMessage = argument as PlayerMessage

                try {
                    // The empty synchronized block waits until any thread holding the message's
                    // monitor releases it before delivery starts.
                    synchronized(playerMessage) {}
                    try {
                        // markProcessed(true) sits in finally, so the message is marked even when
                        // handleMessage throws. A PlayerException is then logged and rethrown
                        // wrapped in RuntimeException, while other exceptions propagate unwrapped.
                        playerMessage.target.handleMessage(playerMessage.type, playerMessage.payload)
                    } finally {
                        playerMessage.markProcessed(true)
                    }
                } catch (e: PlayerException) {
                    PlayerLog.error(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        e
                    )
                    throw RuntimeException(e)
                }
            }
            5 -> {
                val handler = target as SessionController.SessionHandler
                val stats = argument as DecoderStats
                handler.listener.onDecoderStats(stats)
            }

            6 -> {
                val replace = target as ListenerSet.Entry;
                val hashset = argument as ListenerSet;
                hashset.restore(replace.first, replace.second)
            }
            7 -> {
                androidx.activity.l_2.d(target)
                throw NullPointerException()
            }
            8 -> {
                val view = target as View
                val helper = argument as ViewHelper
                // Only EditText views are tracked and other views pass through silently. Any
                // Throwable from tracking is reported to CrashGuard and not rethrown.
                if (!CrashGuard.isDisabled(ViewHelper::class.java)) {
                    try {
                        if (view is EditText) {
                            helper.track(view)
                        }
                    } catch (th: Throwable) {
                        CrashGuard.report(ViewHelper::class.java, th)
                    }
                }
            }
            else -> {
                val c = target as Sender
                val latch = argument as CountDownLatch

                try {
                    val transport: EventTransport<Report> = c.transport
                    val p: SendPriority = SendPriority.HIGHEST
                    // Only a TransportImpl can be re-prioritised: its context is copied with
                    // HIGHEST priority and scheduled with argument 1. Any other transport only
                    // produces a warning, and only when WARN-level (5) logging is enabled for the
                    // tag.
                    if (transport is TransportImpl<*>) {
                        val context = transport.context.withPriority(p)
                        TransportBackend.getInstance().scheduler.schedule(context, 1)
                    } else if (Log.isLoggable(LogTags.tag("ForcedSender"), 5)) {
                        Log.w(LogTags.tag("ForcedSender"), String.format("Expected instance of `TransportImpl`, got `%s`.", transport))
                    }
                } catch (e: SQLException) {
                }
                // countDown runs after the try, so the waiting thread is released even when an
                // SQLException is swallowed. Any other exception skips it.
                latch.countDown()
            }
        }
    }
}
