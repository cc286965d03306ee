/*
 * Packs several deferred actions into one Runnable. The kind field picks a branch in run, and
 * holder, argument and task carry that branch's inputs as untyped values that the branch casts
 * back, so a creator that pairs a kind with the wrong types gets a ClassCastException only when
 * run executes. Kinds 0 and 1 drive a codec wrapper, kind 2 forwards a result pair, kind 3
 * completes a session request, and any other kind posts work to a scheduler's executor.
 */
package scheduler

import android.media.MediaCodec
import android.os.Bundle
import android.util.Pair
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import app.runnables.CallbackDispatchRunnable
import app.runnables.CaptureDispatchRunnable
import app.runnables.CodecStartRunnable
import ki.Requests
import ki.Scheduler
import l7.CallbackRegistry
import r0.Logger2
import pc.SdkException
import w7.ResultHandler
import w7.ResponseSource
import vd.Requests as VdRequests
import vd.Session

class DispatchTask : Runnable {
   @JvmField
   val kind: Int
   @JvmField
   val holder: Any?
   @JvmField
   val argument: Any?
   @JvmField
   val task: Any?

   constructor(holder: Any?, argument: Any?, task: Any?, kind: Int) {
      this.kind = kind
      this.holder = holder
      this.argument = argument
      this.task = task
   }

   constructor(scheduler: Scheduler?, runnable: Runnable?, callback: Requests.DefaultCallback?) {
      // Fixes kind 4, which reaches the final branch; this constructor puts the callback into
      // argument and the runnable into task.
      this.kind = 4
      this.holder = scheduler
      this.task = runnable
      this.argument = callback
   }

   // kind selects which deferred action this task performs
   override fun run() {
      val error = MediaCodecWrapper.State.ERROR
      when (this.kind) {
         0 -> {
            val wrapper = this.holder as MediaCodecWrapper
            val pending = this.argument as List<*>
            val afterStop = this.task as Runnable?
            if (wrapper.state != error) {
               if (!pending.isEmpty()) {
                  Logger2.log(3, wrapper.tag)
               }

               val flushable = wrapper.input is MediaCodecWrapper.Flushable
               val codec: MediaCodec = wrapper.codec
               // Flushing keeps the codec running and sets flushed, which makes the code below
               // skip resetCodec; otherwise the codec is stopped.
               if (flushable && !wrapper.flushBlocked) {
                  codec.flush()
                  wrapper.flushed = true
               } else {
                  codec.stop()
               }
            }

            // Runs even when the wrapper is in ERROR, and before the state below is read.
            if (afterStop != null) {
               afterStop.run()
            }

            // Captured before updateState so that the start check below still sees PENDING_START
            // or PENDING_START_PAUSED. With PENDING_START_PAUSED, a start task is posted and pause
            // is then called on this thread.
            val state = wrapper.state
            if (state == MediaCodecWrapper.State.PENDING_RELEASE) {
               wrapper.release()
            } else {
               if (!wrapper.flushed) {
                  wrapper.resetCodec()
               }

               wrapper.updateState(MediaCodecWrapper.State.CONFIGURED)
               val pendingStart = MediaCodecWrapper.State.PENDING_START
               val pendingStartPaused = MediaCodecWrapper.State.PENDING_START_PAUSED
               if (state == pendingStart || state == pendingStartPaused) {
                  // Throws before anything is posted if no time provider is set.
                  Objects.requireNonNull(wrapper.timeProvider)
                  val startTimeUs = TimeUnit.NANOSECONDS.toMicros(System.nanoTime())
                  val startTask = CodecStartRunnable(wrapper, startTimeUs, 1)
                  wrapper.executor.execute(startTask)
                  if (state == pendingStartPaused) {
                     wrapper.pause()
                  }
               }
            }
         }
         1 -> {
            val listener = this.holder as MediaCodecWrapper.Listener
            val executor = this.argument as Executor
            val notifier = this.task as Notifier?
            val wrapper = listener.owner
            if (wrapper.state != error) {
               try {
                  // Only RejectedExecutionException is caught, so a null notifier escapes as a
                  // NullPointerException; a rejected post is logged and dropped.
                  Objects.requireNonNull(notifier)
                  executor.execute(CaptureDispatchRunnable(5, notifier))
               } catch (e: RejectedExecutionException) {
                  Logger2.logException(wrapper.tag, "Unable to post to the supplied executor.", e)
               }
            }
         }
         2 -> {
            val callback = this.holder as CallbackRegistry.ExecutionCallback
            val pair = this.argument as Pair<*, *>
            val handler = this.task as ResultHandler?
            callback.owner.listener.dispatch(pair.first as Int?, pair.second as ResponseSource.ResponseCode?, handler)
         }
         3 -> {
            val session = this.holder as Session
            val request = this.argument as VdRequests.ApiRequest
            val values = this.task as Bundle
            // An SdkException from processValues or from the first complete call leads to a
            // complete call with the exception, so complete can run twice. Any other exception
            // skips completion.
            try {
               session.processValues(values, request)
               session.complete(request, values, null)
            } catch (e: SdkException) {
               session.complete(request, null, e)
            }
         }
         else -> {
            // Reached for kind 4 and for any other value not matched above; a rejected execute is
            // not caught here.
            val scheduler = this.holder as Scheduler
            val runnable = this.task as Runnable?
            val callback = this.argument as Requests.Callback?
            val dispatch = CallbackDispatchRunnable(8, runnable, callback)
            scheduler.executor.execute(dispatch)
         }
      }
   }
}
