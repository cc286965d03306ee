/*
 * Runs one of several callbacks picked by caseId, casting target and extra per branch. Case 0
 * attaches use cases and decrements the camera use count afterwards. Other branches forward a
 * result, remove an operation from two lists, or forward audio and video events to listeners. The
 * default branch restarts a TreeHasher's once-per-second timer with the given task, unless
 * CrashGuard has disabled TreeHasher.
 */
package app.runnables

import android.util.Log
import audio.AudioEvents
import audio.AudioOutput
import camera.StreamRequest
import crash.CrashGuard
import indexing.TreeHasher
import java.util.Collections
import java.util.Timer
import java.util.TimerTask
import pending.PendingTask
import playback.OutputTask
import video.VideoEvents

class IndexingTimerRunnable(val caseId: Int, val target: Any, val extra: Any) : Runnable {
  override fun run() {
    when (caseId) {
      0 -> {
        val sessionWrapper = target as SessionWrapper
        val collection = extra as List<SessionWrapper.UseCaseInfo>
        val cameraControl = sessionWrapper.cameraControl
        // Because of finally, decrementUseCount runs even when attachUseCases throws.
        try {
          sessionWrapper.attachUseCases(collection)
        } finally {
          cameraControl.decrementUseCount()
        }
      }
      1 -> {
        target as PendingTask.Callback
        throw NullPointerException()
      }
      2 -> {
        val resultListener = target as StreamRequest.ResultListener
        resultListener.onResult(extra as StreamRequest.Result)
      }
      3 -> {
        val controller = target as androidx.fragment.app.u0_2
        val operation = extra as androidx.fragment.app.u0_2.a_2
        // The operation is taken out of both of the controller's lists, b and c.
        controller.b.remove(operation)
        controller.c.remove(operation)
      }
      4 ->
        (target as AudioEvents.Dispatcher).listener.onTrackInitialized(extra as AudioOutput.TrackConfig)
      5 ->
        (target as VideoEvents.Dispatcher).listener.onCodecError(extra as Exception)
      6 -> {
        target as OutputTask
        Collections.emptyList<Any>()
        throw NullPointerException()
      }
      else -> {
        val treeHasher = target as TreeHasher
        val timerTask = extra as TimerTask
        // While CrashGuard reports TreeHasher as disabled, the timer is left untouched.
        if (!CrashGuard.isDisabled(TreeHasher::class.java)) {
          try {
            try {
              // Any existing timer is cancelled first, so the new schedule replaces it rather than
              // running alongside it; lastHash is reset to null before the restart.
              val timer = treeHasher.timer
              if (timer != null) {
                timer.cancel()
              }
              treeHasher.lastHash = null
              val newTimer = Timer()
              // With delay 0 and period 1000 ms, the task runs at once and then once a second at a
              // fixed rate. A TimerTask that was already scheduled or cancelled makes this throw
              // IllegalStateException, which is caught and logged below.
              newTimer.scheduleAtFixedRate(timerTask, 0L, 1000L)
              treeHasher.timer = newTimer
            } catch (e: Exception) {
              Log.e(TreeHasher.TAG, "Error scheduling indexing job", e)
            }
          } catch (th: Throwable) {
            CrashGuard.handleThrowable(TreeHasher::class.java, th)
          }
        }
      }
    }
  }
}
