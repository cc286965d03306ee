/*
 * Runs one of several small jobs, chosen by `id`, with `task` and `result` cast to whatever that
 * job needs. Some jobs do their work inline. Others hand follow-up runnables to the main thread or
 * to a recorder's executor, so their effects happen later on that thread. Any `id` outside 0–8
 * falls to the last branch, which runs a runnable unless its executor has been cancelled. A
 * mismatched `task` or `result` type throws `ClassCastException` when `run` is called.
 */
package app.runnables

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.util.Pair
import camera.CaptureException
import camerastate.ObservableValue
import camerastate.StateMonitor
import capture.ProcessingNode
import com.journeyapps.barcodescanner.b_2
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import crash.CrashGuard
import decoding.MetadataKey
import events.AppEventsLogger
import execution.CancellableExecutor
import executors.CameraExecutors
import futures.CallbackFuture
import graph.Request
import graph.RequestBatch
import graph.Response
import graph.SdkContext
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import processing.EventProcessor
import recording.RecordingState
import scanner.ScanResult
import session.SessionController
import threads.PriorityThreadFactory
import video.VideoRecorder

class DispatchRunnable(
    val id: Int,
    val task: Any,
    val result: Any,
) : Runnable {
    override fun run() {
        when(id) {
            0 -> (task as StateMonitor.Observer).onChanged()
            1 -> {
                // Processing runs on the current thread, and the outcome is always posted to the
                // main thread. A success delivers the image. A `CaptureException` is passed on
                // unchanged, while out-of-memory errors and runtime exceptions are wrapped in a
                // new `CaptureException` with a message. Other throwables propagate out of `run`.
                val node = task as ProcessingNode
                val packet = result as ProcessingNode.InputPacket
                val request = packet.request()
                try {
                    val image = node.process(packet)
                    CameraExecutors.mainThread().execute(DeliveryRunnable(1, request, image))
                } catch (e: CaptureException) {
                    CameraExecutors.mainThread().execute(FailureRunnable(3, request, e))
                } catch (e: OutOfMemoryError) {
                    val error = CaptureException("Processing failed due to low memory.", e)
                    CameraExecutors.mainThread().execute(FailureRunnable(3, request, error))
                } catch (e: RuntimeException) {
                    val error = CaptureException("Processing failed.", e)
                    CameraExecutors.mainThread().execute(FailureRunnable(3, request, error))
                }
            }
            2 -> {
                val observable = task as ObservableValue
                val completer = result as CallbackFuture.CompleterCallback
                // Settles the completer from the observable's current value: no value yet fails
                // with `IllegalStateException`, a result carrying an error fails with that error,
                // and otherwise the completer gets the value.
                val current = observable.liveData.value as ObservableValue.Result?
                if (current == null) {
                    completer.setException(IllegalStateException("Observable has not yet been initialized with a value."))
                } else {
                    val error = current.error
                    if (error == null) {
                        // A result holding an error has no value.
                        if (error != null) {
                            throw IllegalStateException("Result contains an error. Does not contain a value.")
                        }
                        completer.set(current.value)
                    } else {
                        completer.setException(error)
                    }
                }
            }
            3 -> {
                val recorder = task as VideoRecorder
                val state = result as RecordingState
                // The state is not applied here; it is wrapped and queued on the recorder's own
                // executor, so it takes effect only when that executor runs it.
                recorder.executor.execute(
                    SplashRouteRunnable(2, state)
                )
            }
            4 -> {
                val handler = task as SessionController.SessionHandler
                val key = result as String
                handler.listener.onKey(key)
            }
            5 -> {
                val callbacks = task as ArrayList<Pair<Request.Callback, Response>>
                val requests = result as RequestBatch

                // Each pair holds a request callback and the response it receives.
                for (pair in callbacks) {
                    pair.first.onCompleted(pair.second)
                }

                for (callback in requests.callbacks) {
                    (callback as RequestBatch.Callback).onBatchCompleted(requests)
                }
            }
            6 -> {
                val eventName = task as String
                val parameters = result as Bundle
                // Logging is skipped entirely while the crash guard reports `EventProcessor` as
                // crashing. Any throwable from logging is handed to the guard instead of escaping
                // `run`.
                if (!CrashGuard.isCrashing(EventProcessor::class.java)) {
                    try {
                        val context = SdkContext.applicationContext()
                        AppEventsLogger(context, null).logEvent(parameters, eventName)
                    } catch (e: Throwable) {
                        CrashGuard.handle(EventProcessor::class.java, e)
                    }
                }
            }
            7 -> {
                val factory = task as PriorityThreadFactory
                val runnable = result as Runnable
                // Priority and the optional StrictMode policy are set on the current thread before
                // the runnable starts, so they apply to its work. Both are thread-wide and stay in
                // effect after it returns.
                Process.setThreadPriority(factory.priority)
                factory.threadPolicy?.let {
                    StrictMode.setThreadPolicy(it)
                }
                runnable.run()
            }
            8 -> {
                val callback = task as b_2.a
                val rawResult = result as ScanResult
                val manager = callback.`this$0`
                val activity = manager.a
                val bmpFactoryOptions = BitmapFactory.Options()
                bmpFactoryOptions.inSampleSize = 2
                var barcodeImagePath: String? = null
                val sourceData = rawResult.sourceData
                // A snapshot is saved only when this flag is set. The frame is compressed to JPEG
                // at quality 90 and decoded with `inSampleSize` 2, which halves each side, so
                // 640×480 becomes 320×240.
                if (manager.d) {
                    val orientation = sourceData.rotation
                    val boundingRect = sourceData.frame
                    val dimensions = boundingRect.width
                    val yDimension = boundingRect.height
                    val boxing = Rect(0, 0, dimensions, yDimension)
                    val yuvImage = YuvImage(
                        boundingRect.data as ByteArray, sourceData.imageFormat,
                        dimensions, yDimension, null
                    )
                    val stream = ByteArrayOutputStream()
                    yuvImage.compressToJpeg(boxing, 90, stream)
                    val compressedImageData = stream.toByteArray()
                    val instrumentationStaticCompressedDimensions =
                        BitmapFactoryInstrumentation.decodeByteArray(
                            compressedImageData, 0,
                            compressedImageData.size, bmpFactoryOptions
                        )
                    var dimensionBmp = instrumentationStaticCompressedDimensions
                    // A non-zero rotation makes a rotated copy of the bitmap. For example, a 90°
                    // turn gives 240×320 from 320×240.
                    if (orientation != 0) {
                        val rotateMatrix = Matrix()
                        rotateMatrix.postRotate(orientation.toFloat())
                        val widthDimension = dimensionBmp.width
                        val heightDimension = dimensionBmp.height
                        dimensionBmp = Bitmap.createBitmap(
                            instrumentationStaticCompressedDimensions,
                            0, 0, widthDimension, heightDimension, rotateMatrix, false
                        )
                    }

                    // If writing the temp file fails, `barcodeImagePath` stays null, so no
                    // image-path extra is added below.
                    try {
                        val it = File.createTempFile(
                            "barcodeimage", ".jpg", activity.cacheDir
                        )
                        val bitmapStream = FileOutputStream(it)
                        dimensionBmp.compress(Bitmap.CompressFormat.JPEG, 100, bitmapStream)
                        bitmapStream.close()
                        barcodeImagePath = it.absolutePath
                    } catch (e: IOException) {
                        e.toString()
                    }
                }
                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(524288)
                intent.putExtra(
                    "SCAN_RESULT",
                    rawResult.result.text
                )
                intent.putExtra(
                    "SCAN_RESULT_FORMAT",
                    rawResult.result.format.toString()
                )
                val byteSegments = rawResult.result.rawBytes
                // Raw bytes are attached only when present and non-empty.
                if (byteSegments != null && byteSegments.size > 0) {
                    intent.putExtra(
                        "SCAN_RESULT_BYTES",
                        byteSegments
                    )
                }
                val metadata = rawResult.result.metadata
                if (metadata != null) {
                    if (metadata.containsKey(MetadataKey.UPC_EAN_EXTENSION)) {
                        intent.putExtra(
                            "SCAN_RESULT_UPC_EAN_EXTENSION",
                            metadata[MetadataKey.UPC_EAN_EXTENSION]!!.toString()
                        )
                    }
                    metadata[MetadataKey.ORIENTATION]?.let {
                        intent.putExtra(
                            "SCAN_RESULT_ORIENTATION",
                            (it as Number).toInt()
                        )
                    }
                    metadata[MetadataKey.ERROR_CORRECTION_LEVEL]?.let {
                        intent.putExtra(
                            "SCAN_RESULT_ERROR_CORRECTION_LEVEL",
                            it as String
                        )
                    }
                    // Each segment gets its own extra, with keys numbered from 0: the first goes
                    // under suffix 0 and the second under suffix 1.
                    metadata[MetadataKey.BYTE_SEGMENTS]?.let { segments ->
                        var idx = 0
                        for (
                            bytes in segments as
                                Iterable<ByteArray>
                        ) {
                            intent.putExtra(
                                "SCAN_RESULT_BYTE_SEGMENTS_" + idx,
                                bytes
                            )
                            idx++
                        }
                    }
                }
                barcodeImagePath?.let {
                    intent.putExtra(
                        "SCAN_RESULT_IMAGE_PATH",
                        it
                    )
                }
                // Sets the result code to -1, the value of `Activity.RESULT_OK`, together with the
                // assembled intent.
                activity.setResult(-1, intent)
                manager.a()
            }
            else -> {
                val executor = task as CancellableExecutor
                val runnable = result as Runnable
                // The cancelled flag is read just before running. A runnable queued before
                // cancellation but reached afterwards is dropped without running.
                if (!executor.cancelled.get()) {
                    runnable.run()
                }
            }
        }
    }
}
