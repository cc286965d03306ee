package app.runnables

import android.graphics.Rect
import android.util.Pair
import android.view.View
import audio.AudioListener
import cameraapi.CameraLog
import cameraapi.SurfaceOrder
import cameracore.CompleterResolver
import cameracore.Listener
import cameracore.StreamSettings
import concurrent.ListenableResult
import futures.FutureBridge
import futureutils.FutureUtils
import futureutils.ImmediateFuture
import media.TrackFormat
import playback.EventForwarder
import playback.ReuseEvaluation
import recorder.ConfigureCallback
import recorder.ConfigureResolver
import recorder.EncoderResolver
import recorder.EncoderSession
import recorder.SessionCallback
import recorder.VideoRecorder
import recorder.VideoSpec
import source.SourceGraph
import java.util.Objects
import java.util.concurrent.Executor

/**
 * Unlike the sibling runnables, taskId is the last constructor argument here.
 */
class EncoderDispatchRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val taskId: Int
) : Runnable {

    override fun run() {
        when(taskId){
            0 -> {
                val listenerRegistry = first as ListenerRegistry
                val executor = second as Executor?
                val listener = third as Listener?
                val listeners = listenerRegistry.listeners
                listeners.callbacks.add(listener)
                // Listener and executor are added as a pair, mirroring the paired removal in
                // DispatchRunnable2.
                listeners.executors.put(listener, executor)
            }
            1 -> {
                val recorder = first as VideoRecorder
                val videoSpec = second as SurfaceOrder
                val guardianStream = third as StreamSettings?
                if (!videoSpec.isHandled()) {
                    val currentSession = recorder.encoderSession
                    // the current session is kept when it is already set up for this request
                    val reusable = when (currentSession.state.ordinal) {
                        // Sessions in ordinals 0, 2 and 4 are never reused. Ordinals 1 and 3 are
                        // reused only for the very same SurfaceOrder instance, and any other state
                        // throws.
                        0, 2, 4 -> false
                        1, 3 -> currentSession.surfaceOrder === videoSpec
                        else -> throw IllegalStateException("State " + currentSession.state + " is not handled")
                    }
                    if (!reusable) {
                        val sequentialExecutor = recorder.sequentialExecutor
                        val session = EncoderSession(recorder.encoderFactory, sequentialExecutor, recorder.executor)
                        val spec = VideoRecorder.specOf(recorder.videoSpecSource) as VideoSpec
                        val encoderProfile = recorder.encoderProfile
                        val configured: ListenableResult<*>
                        // A new session is expected in ordinal 0. Otherwise the result is an
                        // already failed future instead of a thrown exception.
                        if (session.state.ordinal != 0) {
                            val error = IllegalStateException("configure() shouldn't be called in " + session.state)
                            configured = ImmediateFuture.Failed<Any?>(error)
                        } else {
                            session.state = EncoderSession.State.INITIALIZING
                            session.surfaceOrder = videoSpec
                            session.toString()
                            CameraLog.log(3, "VideoEncoderSession")
                            // The ready and release futures are assigned before the configure
                            // future is created.
                            session.readyFuture = FutureBridge.getFuture(EncoderResolver(0, session))
                            session.releaseFuture = FutureBridge.getFuture(CompleterResolver(2, session))
                            val configureFuture = FutureBridge.getFuture(ConfigureResolver(session, videoSpec, guardianStream, encoderProfile, spec))
                            val configureCallback = ConfigureCallback(session)
                            configureFuture.addListener(FutureUtils.CallbackListener(configureFuture, configureCallback), session.executor)
                            configured = FutureUtils.nonCancellable(configureFuture)
                        }
                        // The new session becomes current before configuration completes, and
                        // SessionCallback sees the result on the sequential executor.
                        recorder.encoderSession = session
                        val sessionCallback = SessionCallback(recorder, session)
                        configured.addListener(FutureUtils.CallbackListener(configured, sessionCallback), sequentialExecutor)
                        return
                    }
                }
                videoSpec.isHandled()
                Objects.toString(recorder.encoderSession)
                CameraLog.log(5, "Recorder")
            }
            2 -> {
                val physicalCameraId = second as View?
                val animator: Rect = third as Rect
                androidx.fragment.app.q0_2.g(physicalCameraId, animator)
            }
            3 -> {
                val relay = first as EventForwarder.Relay
                val request = second as Pair<*, *>
                val response = third as Exception?
                relay.`this$0`.eventListener.onError(request.first as Int, request.second as SourceGraph.PeriodId?, response)
            }
            else -> {
                val handler = first as AudioListener.Dispatcher
                val format = second as TrackFormat?
                val evaluation = third as ReuseEvaluation?
                handler.listener.onFormatChanged(format, evaluation)
            }
        }
    }
}
