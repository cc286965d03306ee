/*
 * Dispatches one of several unrelated callbacks chosen by caseId, casting target and extra to the
 * types that branch expects. Case 0 detaches use cases from a session wrapper. It then either
 * rebuilds the session configuration or, when nothing stays attached, releases the camera and
 * moves the state toward closed. The other branches pass a result, a captured image, an output
 * format, a loaded typeface or a fragment operation on to their listeners. A caseId that doesn't
 * match the target's type fails with a ClassCastException at the cast.
 */
package app.runnables

import android.graphics.Typeface
import android.media.MediaFormat
import android.text.TextUtils
import camera.CaptureUseCase
import camera.CapturedImage
import camera.StreamRequest
import capture.CaptureCallback
import capture.CaptureListener
import encoder.OutputCallbacks
import fonts.FontLoader
import pending.PendingTask
import states.StateOrdinal
import support.DeviceIntHash
import threads.Threads

class CameraDetachRunnable(val caseId: Int, val target: Any, val extra: Any) : Runnable {
  override fun run() {
    when (caseId) {
      0 -> {
        val sessionWrapper = target as SessionWrapper
        val collection = extra as List<SessionWrapper.UseCaseInfo>
        val detachedIds = ArrayList<String>()
        var detachedCapture = false
        for (useCaseInfo in collection) {
          // Only use cases still registered as attached are removed, so a duplicate or
          // already-detached entry in the list is skipped and is left out of the log.
          if (sessionWrapper.useCaseRegistry.isAttached(useCaseInfo.getUseCaseId())) {
            val registry = sessionWrapper.useCaseRegistry
            registry.attachmentsById.remove(useCaseInfo.getUseCaseId())
            detachedIds.add(useCaseInfo.getUseCaseId())
            // Detaching a CaptureUseCase clears the capture helper's pending request, which is
            // done once after the loop.
            if (useCaseInfo.getUseCaseType() == CaptureUseCase::class.java) {
              detachedCapture = true
            }
          }
        }
        // If nothing was detached, there is no logging, config refresh or close.
        if (!detachedIds.isEmpty()) {
          sessionWrapper.log("Use cases [" + TextUtils.join(", ", detachedIds) + "] now DETACHED for camera")
          if (detachedCapture) {
            sessionWrapper.cameraControl.captureHelper.pendingRequest = null
          }
          sessionWrapper.refreshRepeatingConfig()
          // Focus control is switched off when no use case is active; otherwise the session config
          // is rebuilt from the ones that remain.
          if (sessionWrapper.useCaseRegistry.getActiveUseCases().isEmpty()) {
            sessionWrapper.cameraControl.focusControl.active = false
          } else {
            sessionWrapper.updateSessionConfig()
          }
          // With nothing attached, the use count drops, control is deactivated and a fresh capture
          // session is created before the close proceeds by state.
          if (sessionWrapper.useCaseRegistry.getAttachedUseCases().isEmpty()) {
            sessionWrapper.cameraControl.decrementUseCount()
            sessionWrapper.resetSessionConfig()
            sessionWrapper.cameraControl.setActive(false)
            sessionWrapper.captureSession = sessionWrapper.createSession()
            sessionWrapper.log("Closing camera.")
            // Ordinal 1 sets state 1 directly. Ordinals 3 and 4 set state 6 and close the device.
            // Ordinals 2 and 6 cancel any scheduled reopen and set state 6. Any other ordinal logs
            // and ignores the close.
            val stateOrdinal = StateOrdinal.of(sessionWrapper.state)
            if (stateOrdinal != 1) {
              if (stateOrdinal != 2) {
                if (stateOrdinal != 3 && stateOrdinal != 4) {
                  if (stateOrdinal != 6) {
                    sessionWrapper.log("close() ignored due to being in state: " + DeviceIntHash.stateName(sessionWrapper.state))
                    return
                  }
                } else {
                  sessionWrapper.setState(6)
                  sessionWrapper.closeDevice()
                  return
                }
              }
              // The result of cancel() decides whether finishClose runs; when it is false the
              // method returns with state 6 set and does nothing more.
              val reopenCancelled = sessionWrapper.reopenScheduler.cancel()
              sessionWrapper.setState(6)
              if (reopenCancelled) {
                androidx.biometric.i0_2.p(null, sessionWrapper.isSessionReleased())
                sessionWrapper.finishClose()
                return
              }
              return
            }
            androidx.biometric.i0_2.p(null, sessionWrapper.cameraDevice == null)
            sessionWrapper.setState(1)
            return
          }
          // Some use cases are still attached: their config is reapplied and reset, and the
          // session is reopened only while state is 4.
          sessionWrapper.applyAttachedConfig()
          sessionWrapper.resetSessionConfig()
          if (sessionWrapper.state == 4) {
            sessionWrapper.openSession()
            return
          }
          return
        }
        return
      }
      1 -> {
        target as PendingTask.Callback
        throw NullPointerException()
      }
      2 -> {
        (target as StreamRequest.ResultListener).onResult(extra as StreamRequest.Result)
      }
      3 -> {
        val listener = target as CaptureListener
        val image = extra as CapturedImage
        val callback = listener.callback as CaptureCallback
        // The main-thread check runs both before the callback is read and again before dispatch.
        Threads.checkMainThread()
        // An aborted callback drops the image without notifying anyone.
        if (!callback.isAborted) {
          androidx.biometric.i0_2.p("onImageCaptured() must be called before onFinalResult()", callback.captureFuture.isDone())
          callback.markCaptured()
          Threads.checkMainThread()
          val request = callback.request
          // The image is wrapped in ResultRunnable case 2 and run on the request's own executor.
          request.getExecutor().execute(ResultRunnable(2, request, image))
        }
      }
      4 -> {
        (target as OutputCallbacks).dispatch(CallbackRunnable(3, extra as MediaFormat))
      }
      5 -> {
        (target as FontLoader.Callback).onFontLoaded(extra as Typeface)
      }
      6 -> {
        val transitionInfo: androidx.fragment.app.f_2.b_2 = target as androidx.fragment.app.f_2.c_2
        val operation = extra as androidx.fragment.app.u0_2.b_2
        transitionInfo.a()
        if (androidx.fragment.app.b0_2.H(2)) {
          operation.toString()
        }
      }
      else -> androidx.fragment.app.u0_2.a(target as androidx.fragment.app.u0_2, extra as androidx.fragment.app.u0_2.a_2)
    }
  }
}
