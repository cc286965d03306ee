package app.runnables

import android.app.Activity
import cameraapi.CameraLog
import capture.CaptureCallbackHolder
import eventutils.ActivityViews
import frames.FrameLoop
import functions.Thunk
import futures.FutureBridge
import guard.CrashGuard
import render.RenderController
import render.RenderLoop
import scheduler.Notifier
import sensitive.SensitiveViews
import app.ui2.Player
import viewindex.ClickListenerInstaller
import viewindex.ViewHierarchy
import viewindex.ViewObserver

/**
 * Runs one job on a single target chosen by taskId, and target is cast per case.
 */
class CaptureDispatchRunnable(
    val taskId: Int,
    val target: Any?
) : Runnable {

    override fun run() {
        when(taskId){
            0 -> {
                val sessionWrapperCallback = target as SessionWrapperState.StateCallback.SessionWrapperCallback
                // A cancelled callback does nothing: neither open nor forceOpen is called.
                if (sessionWrapperCallback.isCancelled) return
                androidx.biometric.i0_2.p(null, sessionWrapperCallback.`this$1`.`this$0`.internalState == 7)
                if (sessionWrapperCallback.`this$1`.shouldForceOpen()) {
                    sessionWrapperCallback.`this$1`.`this$0`.forceOpen(true)
                } else {
                    sessionWrapperCallback.`this$1`.`this$0`.open(true)
                }
            }
            1 -> {
                val session = target as CaptureSession
                CameraLog.log(3, "ProcessingCaptureSession")
                session.processor.shutdown()
            }
            2 -> {
                target as androidx.camera.core.f_2
                target.c()
            }
            3 -> {
                val captureCallback = target as CaptureCallbackHolder
                // The provider is cleared before process() runs, so processing sees it as null.
                captureCallback.resourceProvider = null
                captureCallback.process()
            }
            4 -> {
                val completerCallback = target as FutureBridge.CompleterCallback
                completerCallback.setException(Exception("Failed to snapshot: OpenGLRenderer not ready."))
            }
            5 -> {
                val notifier = target as Notifier
                notifier.notifyObservers()
            }
            6 -> {
                val function = target as Thunk
                function.invoke()
            }
            7 -> {
                val wrapper = target as RenderLoop.Wakeup
                val callback = wrapper as RenderController.Callback
                callback.onWakeup()
            }
            8 -> {
                val player = target as Player
                player.animator.start()
            }
            9 -> {
                val observer = target as ViewObserver
                // Indexing is skipped while ViewObserver is marked as crashing, and any Throwable
                // that escapes goes to CrashGuard.handle.
                if (!CrashGuard.isCrashing(ViewObserver::class.java)) {
                    try {
                        try {
                            val reference = observer.activityReference
                            // The weak reference is read twice. Either read may be null once the
                            // activity is collected, so both results are checked.
                            val rootView = ActivityViews.rootView(reference.get() as Activity?)
                            val activity = reference.get() as Activity?
                            if (rootView != null && activity != null) {
                                for (view in ViewHierarchy.childViews(rootView)) {
                                    // Sensitive views never get a click listener.
                                    if (SensitiveViews.isSensitive(view)) {
                                        continue
                                    }
                                    val text = ViewHierarchy.textOf(view)
                                    // Only views whose text is 1 to 300 characters long get a
                                    // listener. Empty or longer text is skipped.
                                    if (text.length > 0 && text.length <= 300) {
                                        ClickListenerInstaller.attach(view, rootView, activity.localClassName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // indexing failures are ignored
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handle(ViewObserver::class.java, e)
                    }
                }
            }
            else -> {
                val animationTarget = target as FrameLoop.AnimationTarget
                val animation = animationTarget.`this$0`
                // The flag is cleared before tick(), so it reads false while the frame runs.
                animation.scheduled = false
                animation.tick()
            }
        }
    }
}
