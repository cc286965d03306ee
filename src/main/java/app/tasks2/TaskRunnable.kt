/*
 * Carries many unrelated deferred actions in a single Runnable type. The constructor stores an
 * integer selector and two untyped slots, and run() casts those slots to whatever the chosen
 * branch expects. A kind paired with the wrong target or payload types fails only at run time,
 * with a ClassCastException. The branches send metrics, mark a session use case inactive, wire a
 * camera surface, track recorder state, notify listeners and complete a task source from a job.
 * Any kind without its own branch, such as 8, falls to the ResultJob branch.
 */
package app.tasks2

import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.Surface

import recorder.RecorderOutput
import recorder.VideoRecorder

import java.util.Objects

import app.runnables.SessionWrapper

import camera.CameraConfig
import camera.Logger2

import cards.CardsAdapter

import output.OutputOptions

import async.TaskSource
import jobs.ResultJob
import processing.SurfaceProcessor
import processing.SurfaceReleaseCallback
import encoder.VideoEncoder
import media.MediaPicker
import exercise.ExerciseFlow.ExerciseHelper
import workout.WorkoutFlow.FullExerciseHelper
import display.SurfaceTextureHolder

/**
 * Runnable that dispatches on [kind]: [target] is the object acted on and [payload] its argument.
 */
class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The payload fills two roles here, as the send task's listener and as the failure
                // handler's argument, so it must be a CardClickListener; the call has the same
                // shape as the one in ErrorReportTask.
                com.facebook.soloader.o_2
                    .d(
                        SendMetricsTask(target as List<*>, payload as CardClickListener),
                        SendMetricsFailureHandler(payload),
                        null,
                        10,
                    )
            }

            1 -> {
                val task = target as SessionWrapper
                val it = payload as String
                task.log("Use case $it INACTIVE")
                // The state change comes before updateSession, so the refresh already sees this
                // use case as inactive.
                task.useCaseStates.markInactive(it)
                task.updateSession()
            }

            2 -> {
                target as ExerciseHelper
                throw NullPointerException()
            }

            3 -> {
                (target as SurfaceProcessor)
                    .apply {
                        val cameraConfig = payload as CameraConfig

                        // The count rises before the renderer checks run, so it also counts an
                        // input whose checks then throw.
                        inputSurfaceCount++

                        renderer.checkState(true)
                        renderer.checkThread()

                        val texture =
                            SurfaceTexture(renderer.textureId)
                                .also {
                                    // The texture's buffer matches the camera resolution, so a
                                    // 1920x1080 config gives 1920x1080 frames.
                                    it.setDefaultBufferSize(cameraConfig.resolution.width, cameraConfig.resolution.height)
                                }

                        val surface =
                            Surface(texture)

                        // The callback holds this processor, the texture and the surface, so all
                        // three reach whoever handles the release.
                        val callback =
                            SurfaceReleaseCallback(this, texture, surface)

                        cameraConfig
                            .provideSurface(surface, this.executor, callback)

                        // The frame listener is attached only after the surface has gone to the
                        // camera, and callbacks arrive on this processor's handler.
                        texture.setOnFrameAvailableListener(this, this.handler)
                    }
            }

            4 -> {
                (target as VideoRecorder)
                    .apply {
                        val value = payload as RecorderOutput.RecorderState
                        // The new state is stored before the comparison. The comparison uses
                        // identity, so setting the same state twice only reaches the else branch.
                        val oldState = sourceState
                        sourceState = value
                        if (oldState !== value) {
                            Objects.toString(value)
                            Logger2.isLoggable(3, "Recorder")
                            if (value === RecorderOutput.RecorderState.INACTIVE) {
                                // On INACTIVE, a reset happens only when no recording is in
                                // progress; otherwise the state is stored and nothing else
                                // changes.
                                if (inProgressRecording == null) {
                                    reset()
                                }
                            } else {
                                if (value === RecorderOutput.RecorderState.ACTIVE_NON_STREAMING) {
                                    val future = sourceTimeout
                                    // Per Future.cancel, this returns false if the timeout already
                                    // ran or was cancelled. The active recording is finalized only
                                    // when this call actually stops a pending timeout.
                                    if (future != null && future.cancel(false)) {
                                        val recording = activeRecording
                                        if (recording != null) {
                                            VideoRecorder.finalizeRecording(recording)
                                        }
                                    }
                                }
                            }
                        } else {
                            Objects.toString(value)
                            Logger2.isLoggable(3, "Recorder")
                        }
                    }
            }

            5 -> {
                (target as Map.Entry<*, *>)
                    .apply {
                        // Only the entry's key is used, as the listener. The entry's value is
                        // ignored.
                        val options = payload as OutputOptions
                        (key as CardsAdapter.CardClickListener).onUpdate(options)
                    }
            }

            6 -> {
                (target as VideoEncoder.SurfaceInput.SurfaceCallback)
                    .apply {
                        onSurfaceReady(payload as Surface)
                    }
            }

            7 -> {
                (target as MediaPicker.ResultHandler)
                    .apply {
                        val uri = payload as Uri
                        // The pending flag clears first, so handleResult runs with isPending
                        // already false.
                        this.isPending = false
                        this.handleResult(uri)
                    }
            }

            9 -> {
                target as FullExerciseHelper
                throw NullPointerException()
            }

            10 -> {
                (target as SurfaceTextureHolder)
                    .apply {
                        val surfaceTexture = payload as SurfaceTexture
                        // The old pair is kept aside so it can be released after the swap.
                        val oldTexture = currentTexture
                        val oldSurface = currentSurface

                        val newSurface =
                            Surface(surfaceTexture)

                        currentTexture = surfaceTexture
                        currentSurface = newSurface

                        // Listeners receive the new surface before the old texture and surface are
                        // released below.
                        this.listeners.forEach {
                            it.onSurfaceChanged(newSurface)
                        }

                        // On the first swap both old values are null, so nothing is released.
                        oldTexture?.release()
                        oldSurface?.release()
                    }
            }

            else -> {
                (target as ResultJob)
                    .apply {
                        val source = payload as TaskSource
                        // Only Exception subclasses thrown by start() go to setException. Errors
                        // propagate out of run() and leave the source unset.
                        try {
                            source.setResult(start())
                        } catch (e: Exception) {
                            source.setException(e)
                        }
                    }
            }
        }
    }
}
