package app.runnables

import cameraapi.StreamState
import cameraapi.SurfaceOrder
import cameracore.ObservableState
import cameracore.SessionConfig
import capture.PendingCapture
import capture.RequestTracker
import preview.PreviewController
import preview.PreviewState
import sdk.PendingTask
import threads.ThreadChecker
import video.OutputOptions
import java.util.Objects

class SessionDispatchRunnable(
    val taskId: Int,
    val first: Any?,
    val second: Any?
) : Runnable {

    override fun run() {
        when(taskId){
            0 -> {
                val callback = first as ResultHolder
                val result = second as ResultItem?
                Objects.requireNonNull(callback.callback)
                callback.callback.onFinished(result)
            }
            1 -> {
                val request = first as PendingCapture
                val image = second as androidx.camera.core.d_2?
                val e = request.tracker as RequestTracker
                // Must run on the main thread.
                ThreadChecker.checkMainThread()
                // For an aborted request the image is never forwarded.
                if (!e.aborted) {
                    androidx.biometric.i0_2.p("onImageCaptured() must be called before onFinalResult()", e.captureFuture.isDone)
                    e.markComplete()
                    val processor = e.request
                    // The image is handed to the request's own executor rather than processed on
                    // this thread.
                    processor.executor().execute(ImageDispatchRunnable(2, processor, image))
                } else {
                    image?.close()
                }
            }
            2 -> {
                val registry = first as ObservableState
                val resultKey = second as ObservableState.ResultKey?
                registry.observers.notifyObserver(resultKey)
            }
            3 -> {
                val callbackKey = first as SessionConfig.CallbackKey
                val result = second as OutputOptions?
                callbackKey.deliver(result)
            }
            4 -> {
                val previewState = first as PreviewState
                previewState.current = second as StreamState?
            }
            5 -> {
                val handler = first as PreviewController.PreviewHandler
                val metadata = second as SurfaceOrder?
                handler.`this$0`.surfaceListener.onSurfaceRequested(metadata)
            }
            else -> {
                val task = first as PendingTask
                androidx.activity.l_2.d(second)
                task.complete()
            }
        }
    }
}
