/*
 * Dispatches a second set of callbacks by opcode: capture-result matching, image callback firing,
 * subscription teardown, key/value persistence, purchase history queries, bus events and worker
 * completion. Opcode 13, which CallbackDispatchRunnable posts from an active preview loop, falls
 * into the final branch here and arms a one-shot preview callback on the camera. Branches guarded
 * by CrashGuard do nothing while their class is disabled and report any Throwable rather than
 * throwing.
 */
package app.runnables

import android.hardware.Camera
import android.hardware.camera2.TotalCaptureResult
import android.util.Pair
import appevents.UserDataStore
import audio.SessionController
import billing.PurchaseQuery
import bus.BusEvent
import bus.Handler
import events.Subscriptions
import guard.CrashGuard
import imaging.ImageProcessor
import java.util.ArrayList
import java.util.HashSet
import java.util.Objects
import listeners.ListenerSet
import media.Source
import observers.Subscriber
import player.SourceList
import preview.CameraHandle
import preview.PreviewLoop
import preview.PreviewTarget
import sessions.StateCallbacks
import video.VideoEvents
import work.Worker

class ReplyDispatchRunnable(
    val opcode: Int,
    val target: Any,
    val argument: Any,
) : Runnable {
    override fun run() {
        when (opcode) {
            0 -> {
                val tracker: UpdateDeviceAuthInfoUseCase.Tracker = target as UpdateDeviceAuthInfoUseCase.Tracker
                val result = argument as TotalCaptureResult

                // Remove every pending entry that is satisfied by this capture result.
                val doneCompleters: MutableSet<UpdateDeviceAuthInfoUseCase.Pending> = HashSet()
                val pending = tracker.pending
                // Matches are gathered into a separate set and removed only after the loop
                // finishes, so pending is never modified while it is being iterated. Entries that
                // do not match stay to be tested against later results.
                for (completer in pending) {
                    if (completer.matches(result)) {
                        doneCompleters.add(completer)
                    }
                }

                if (!doneCompleters.isEmpty()) {
                    pending.removeAll(doneCompleters)
                }
            }
            1 -> {
                target as StateCallbacks.ErrorHolder
                throw NullPointerException()
            }
            2 -> {
                val params: ImageProcessor =
                    target as ImageProcessor;
                val hasSuccess = params.getSuccessCallback() != null
                val hasError = params.getErrorCallback() != null

                // Exactly one callback must be set, and that one fires. With both or neither,
                // IllegalStateException is thrown.
                if (hasSuccess && !hasError) {
                    Objects.requireNonNull(params.getSuccessCallback()).fire()
                } else {
                    // For example, with no success callback and an error callback set, this check
                    // passes and the error callback fires. With both set, it throws.
                    if (!hasError || hasSuccess) {
                        throw java.lang.IllegalStateException("One and only one callback is allowed.")
                    }
                    val builder = Objects.requireNonNull(params.getErrorCallback())
                    builder.fire();
                }
            }
            4 -> {
                val reactive = target as Subscriber;
                val bf: Subscriptions.Group = argument as Subscriptions.ChildGroup;

                // The subscriber is removed from both the parent group's members and this group's
                // observers, which keeps the two collections in step.
                bf.parent.members.remove(reactive)
                bf.observers.remove(reactive)
            }
            5 -> {
                val callback = target as SourceList.ExecutionCallback;
                val params1 = argument as Pair<*,*>;
                // The pair has the same Int and ResponseCode layout as the update and remove
                // opcodes, and here it goes to replace.
                callback.outer.handler.replace(params1.first as Int, params1.second as Source.ResponseCode);
            }
            6 -> {
                val handler = target as SessionController.SessionHandler;
                val error = argument as Exception;
                handler.listener.onError(error);
            }
            7 -> {
                val replace = target as ListenerSet.Entry;
                val hashset = argument as ListenerSet;
                hashset.replace(replace.first, replace.second)
            }

            8 -> {
                val callback = target as VideoEvents.Callback
                val str = argument as String
                callback.listener.onDecoderReleased(str)
            }
            9 -> {
                val key = target as String;
                val value = argument as String;
                if (!CrashGuard.isDisabled(UserDataStore::class.java)) {
                    try {
                        // The store is initialised lazily on the first write. apply updates the
                        // preferences in memory at once and writes them to disk asynchronously.
                        if (!UserDataStore.initialized.get()) {
                            UserDataStore.initStore()
                        }
                        UserDataStore.sharedPreferences.edit().putString(key, value).apply()
                    } catch (th: Throwable) {
                        CrashGuard.report(UserDataStore::class.java, th)
                    }
                }
            }
            10 -> {
                val query = target as PurchaseQuery;
                val response = argument as Runnable;

                if (!CrashGuard.isDisabled(PurchaseQuery::class.java)) {
                    try {
                        // The sku list is copied into a new ArrayList first, so later changes to
                        // query.skus do not affect the list handed to the query.
                        query.queryPurchaseHistory(ArrayList(query.skus), response)
                    } catch (th: Throwable) {
                        CrashGuard.report(PurchaseQuery::class.java, th)
                    }
                }
            }
            11 -> {
                val entry = target as Map.Entry<*, *>;
                val nextEvent = argument as BusEvent;
                (entry.key as Handler).handle(nextEvent)
            }
            12 -> {
                val request = target as Runnable
                val completion = argument as Worker.Completion
                // complete(null) is inside the try, so an exception thrown by complete itself is
                // also routed to fail. Unlike CallbackDispatchRunnable opcode 8, the exception is
                // not rethrown.
                try {
                    request.run()
                    (completion as Worker.CompletionAdapter).outer.complete(null)
                } catch (e: Exception) {
                    (completion as Worker.CompletionAdapter).outer.fail(e)
                }
            }
            else -> {
                val loop = target as PreviewLoop;
                val previewTarget = argument as PreviewTarget;

                val params: CameraHandle = loop.cameraHandle;
                val camera: Camera? = params.camera

                // The callback is armed only while a camera exists and is previewing. Its target
                // is set before setOneShotPreviewCallback so the next frame is delivered to this
                // PreviewTarget, and each arming covers a single frame.
                if (camera != null && params.previewing) {
                    val callback: CameraHandle.PreviewCallback = params.previewCallback
                    callback.target = previewTarget;
                    camera.setOneShotPreviewCallback(callback);
                }
            }
        }
    }
}
