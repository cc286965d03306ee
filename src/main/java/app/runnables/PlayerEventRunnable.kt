/*
 * Runs one of several callbacks picked by caseId. Case 0 unregisters a closed camera session under
 * the registry lock, then notifies the session and its callback. Case 4 merges a playback-info
 * update into PlayerImpl. Once all pending operation acks are counted, it syncs per-source
 * timelines, works out whether a position discontinuity occurred and applies the new playback
 * info. Other branches hand over a completer, remove an input buffer, forward codec errors, repost
 * a track config to the audio handler, and retry or drop batched events by response code.
 */
package app.runnables

import android.os.Handler
import audio.AudioEvents
import audio.AudioOutput
import audio.AudioRenderer
import batching.EventSender
import encoder.CodecEncoder
import encoder.InputBuffer
import futures.FutureAdapter
import java.util.Arrays
import java.util.Objects
import pending.PendingQueue
import player.PlaybackLoop
import player.PlayerImpl
import player.PlaylistTimeline
import processing.FrameProcessor
import timeline.Timeline
import util.Checks

class PlayerEventRunnable(val caseId: Int, val target: Any, val extra: Any) : Runnable {
  override fun run() {
    when (caseId) {
      0 -> {
        val session = target as CameraSession
        val handle = extra as CaptureSessionHandle
        val registry = session.registry
        // Both removals happen under registry.lock, as one step with respect to other code holding
        // that lock.
        synchronized(registry.lock) {
          registry.openSessions.remove(session)
          registry.closingSessions.remove(session)
        }
        // Notification happens after the lock is released, so the callbacks don't run while it is
        // held.
        session.notifyClosed(handle)
        // A missing callback fails here with a NullPointerException, before onClosed is called.
        Objects.requireNonNull(session.callback)
        session.callback.onClosed(handle)
      }
      1 -> {
        target as PendingQueue.Entry
        throw NullPointerException()
      }
      2 -> {
        val frameProcessor = target as FrameProcessor
        frameProcessor.setCompleter(extra as FutureAdapter.Completer)
      }
      3 -> {
        val encoder = target as CodecEncoder
        encoder.inputBuffers.remove(extra as InputBuffer)
      }
      4 -> {
        val player = target as PlayerImpl
        val update = extra as PlaybackLoop.InfoUpdate
        // Each update carries the number of operations it acknowledges. For example, 3 pending
        // minus 2 acked leaves 1, so the reasons below are recorded but playback info isn't
        // applied until the count reaches 0.
        val remainingAcks = player.pendingOperationAcks - update.operationAcks
        player.pendingOperationAcks = remainingAcks
        if (update.hasDiscontinuity) {
          player.pendingDiscontinuityReason = update.discontinuityReason
          player.hasPendingDiscontinuity = true
        }
        if (update.hasPlayWhenReadyChange) {
          player.pendingPlayWhenReadyReason = update.playWhenReadyReason
        }
        if (remainingAcks == 0) {
          val newTimeline = update.playbackInfo.timeline
          // Going from a non-empty timeline to an empty one resets the masking window index to -1
          // and the position to 0.
          if (!player.playbackInfo.timeline.isEmpty() && newTimeline.isEmpty()) {
            player.maskingWindowIndex = -1
            player.maskingWindowPositionMs = 0L
          }
          if (!newTimeline.isEmpty()) {
            // The playlist timeline must hold one child per source holder; checkState fails if the
            // counts differ, and then each holder gets its child by index.
            val timelines = Arrays.asList(*(newTimeline as PlaylistTimeline).timelines)
            Checks.checkState(timelines.size == player.sourceHolders.size)
            for (i in 0 until timelines.size) {
              (player.sourceHolders.get(i) as PlayerImpl.HolderSnapshot).timeline = timelines.get(i) as Timeline
            }
          }
          // Long.MIN_VALUE + 1 marks an unset position
          var discontinuityPositionUs = -9223372036854775807L
          var positionDiscontinuity = true
          if (player.hasPendingDiscontinuity) {
            // The same period with a start position equal to the old position means no actual
            // jump, so no position discontinuity is reported.
            if (update.playbackInfo.periodId == player.playbackInfo.periodId && update.playbackInfo.startPositionUs == player.playbackInfo.positionUs) {
              positionDiscontinuity = false
            }
            if (positionDiscontinuity) {
              // For a non-ad period, the position is start plus the period's offset in its window,
              // e.g. 2000000 + 5000000 = 7000000 us. Ads or an empty timeline use the start
              // position unchanged.
              if (!newTimeline.isEmpty() && !update.playbackInfo.periodId.isAd()) {
                val info = update.playbackInfo
                val periodId = info.periodId
                val startPositionUs = info.startPositionUs
                val periodUid = periodId.periodUid
                val period = player.period
                newTimeline.getPeriodByUid(periodUid, period)
                discontinuityPositionUs = startPositionUs + period.positionInWindowUs
              } else {
                discontinuityPositionUs = update.playbackInfo.startPositionUs
              }
            }
          } else {
            // Without a pending discontinuity, the position stays unset and no discontinuity is
            // flagged.
            discontinuityPositionUs = -9223372036854775807L
            positionDiscontinuity = false
          }
          // The flag is cleared before updatePlaybackInfo, so the next batch of updates starts
          // without it.
          player.hasPendingDiscontinuity = false
          player.updatePlaybackInfo(update.playbackInfo, 1, player.pendingPlayWhenReadyReason, positionDiscontinuity, player.pendingDiscontinuityReason, discontinuityPositionUs, -1, false)
        }
      }
      5 -> {
        val dispatcher = target as AudioEvents.Dispatcher
        dispatcher.listener.onCodecError(extra as Exception)
      }
      6 -> {
        val outputListener = target as AudioOutput.Listener
        val config = extra as AudioOutput.TrackConfig
        // The renderer's event dispatcher is reached through the outer instance; if it has no
        // handler, the config is dropped.
        val dispatcher = (outputListener as AudioRenderer.OutputListener).`this$0`.eventDispatcher
        val handler: Handler? = dispatcher.handler
        if (handler != null) {
          // Reposts as IndexingTimerRunnable case 4, which calls onTrackInitialized on the
          // dispatcher's listener from the handler.
          handler.post(IndexingTimerRunnable(4, dispatcher, config))
        }
      }
      else -> {
        // Here target is a response code and extra holds the events that were sent.
        val responseCode = target as Int
        val processedEvents = extra as List<Nothing>
        // A code listed in noRetryCodes is never retried, even if it also appears in retryCodes.
        if (responseCode !in EventSender.noRetryCodes && responseCode in EventSender.retryCodes) {
          // Retries at retryCount 0 through 4 put the events back at the front of the queue and
          // count up. A failure with retryCount at 5 clears all pending events and resets the
          // counter.
          if (EventSender.retryCount >= 5) {
            EventSender.getPendingEvents().clear()
            EventSender.retryCount = 0
          } else {
            EventSender.getPendingEvents().addAll(0, processedEvents)
            EventSender.retryCount++
          }
        }
      }
    }
  }
}
