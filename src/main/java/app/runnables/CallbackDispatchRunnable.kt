/*
 * Runs one of ten callbacks chosen by opcode, casting target and argument to the types that branch
 * expects, so each instance must be built with a matching pair before it is posted to the thread
 * that should run it. A wrong pairing throws ClassCastException when run, not when the object is
 * constructed. Branches share no state and nothing is kept between runs. The last branch re-posts
 * work as ReplyDispatchRunnable opcode 13, which lands in that class's final branch and arms a
 * one-shot camera preview callback.
 */
package app.runnables

import android.media.MediaCodec
import android.util.LongSparseArray
import android.util.Pair
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat
import camera.CameraConfig
import camera.CameraStateRegistry
import capture.CameraHolder
import capture.CaptureProvider
import capture.CaptureRelease
import common.FrameInfo
import events.Event
import events.Listener
import media.Source
import player.SourceList
import preview.PreviewLoop
import preview.PreviewTarget
import scheduler.CodecSession
import tracking.ViewTracker
import video.VideoEvents
import work.Worker

class CallbackDispatchRunnable(
    val opcode: Int,
    val target: Any,
    val argument: Any,
) : Runnable {
    override fun run() {
        // Opcodes 0 to 8 have their own branches; any other value, negatives included, is treated
        // as the preview-loop case.
        when (opcode) {
            0 -> {
                (target as Listener).onEvent(argument as Event)
            }
            1 -> {
                val params: CameraStateRegistry.CameraCallback =
                    target as CameraStateRegistry.CameraCallback;
                val cameraConfig = argument as CameraConfig
                params.onCameraConfig(cameraConfig)
            }
            2 -> {
                val callback = target as CodecSession.Callback
                val cameraHandler = argument as MediaCodec.CodecException
                val codecSession = callback.outer

                // Errors are ignored unless the session is between creation and stopping.
                when (codecSession.state.ordinal) {
                    // Any ordinal outside 0..8 reaches the else branch and throws, so adding a
                    // state to the enum means extending these lists. For example, an error at
                    // ordinal 3 calls fail, while one at ordinal 7 is dropped.
                    0, 7, 8 -> {
                    }
                    1, 2, 3, 4, 5, 6 -> {
                        codecSession.fail(1, cameraHandler.message, cameraHandler)
                    }
                    else -> throw java.lang.IllegalStateException("Unknown state: " + codecSession.state)
                }
            }
            3 -> {
                val params = target as CameraHolder;
                val command: CameraConfig = argument as CameraConfig;

                val current = params.config
                // This is an identity check: the holder's config and pendingConfig are cleared
                // only if the current config is the very object this runnable was created with, so
                // a newer config installed in the meantime survives.
                if (current != null && current === command) {
                    params.config = null;
                    params.pendingConfig = null;
                }

                // The capture handle is closed and cleared whether or not the config matched. The
                // cast throws if the handle does not implement CaptureRelease.
                params.captureHandle?.let { captureHandle: CaptureProvider.CaptureHandle ->
                    (captureHandle as CaptureRelease).close();
                    params.captureHandle = null;
                }
            }
            4 -> {
                val composeAccessibility = target as AndroidComposeViewAccessibilityDelegateCompat;
                val semanticsConfig = argument as LongSparseArray<*>;
                AndroidComposeViewAccessibilityDelegateCompat.j_2.a(composeAccessibility, semanticsConfig);
            }
            5 -> {
                val callback = target as SourceList.ExecutionCallback
                val params1 = argument as Pair<*, *>
                // The pair must hold an Int first and a Source.ResponseCode second. It is unpacked
                // into handler.remove, with the same layout the update and replace opcodes use in
                // the sibling runnables.
                callback.outer.handler.remove(params1.first as Int, params1.second as Source.ResponseCode)
            }
            6 -> {
                val callback = target as VideoEvents.Callback
                val outcome = argument as FrameInfo
                callback.listener.onFrameInfo(outcome)
            }
            7 -> {
                val tag = target as String
                val args = argument as String
                ViewTracker.EventReporter.report(tag, args, FloatArray(0))
            }
            8 -> {
                val request = target as Runnable
                val completion = argument as Worker.Completion
                // A failure is reported to the completion's owner and then rethrown, so the
                // executing thread still sees it. Unlike ReplyDispatchRunnable opcode 12, nothing
                // is completed on success.
                try {
                    request.run()
                } catch (e: Exception) {
                    (completion as Worker.CompletionAdapter).outer.fail(e)
                    throw e
                }
            }

            else -> {
                val loop = target as PreviewLoop;
                val data = argument as PreviewTarget;

                // The re-post happens only while the loop is active, so clearing active ends the
                // chain of preview callbacks at this point.
                if (loop.active) {
                    val next = ReplyDispatchRunnable(13, loop, data)
                    loop.handler.post(next)
                }
            }
        }
    }
}
