/*
 * Scans camera frames for QR codes and passes each non-blank text value to a callback. For each
 * frame, analyze starts a coroutine that turns the frame into an ML Kit image with its rotation.
 * It then suspends until the scanner task completes and waits 100 ms. Finally, the job's
 * completion handler logs any error and closes the frame, whether the job succeeded, failed or
 * returned early.
 */
package camera

import android.util.Log
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.ui3.buildErrorDetails
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@OptIn(ExperimentalGetImage::class)
class QrCodeAnalyzer(
    camera: QrCodeCamera?,
    zoomRatio: Float?,
    private val onQrCodeScanned: (barcodeValue: String) -> Unit
) : ImageAnalysis.Analyzer {

    /**
     * SupervisorJob keeps one frame's failed coroutine from cancelling the scope, so later frames
     * are still analyzed.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
            .apply {
                // A null zoomRatio becomes 0f as the maximum supported zoom passed to the zoom
                // suggestion options.
                camera?.let {
                    // Zoom suggestions are only set up when a camera is given; otherwise no
                    // options are set.
                    setZoomSuggestionOptions(ZoomSuggestionOptions.Builder(it)
                        .setMaxSupportedZoomRatio(zoomRatio ?: 0f)
                        .build())
                }
            }
            .build()
    )

    override fun analyze(imageProxy: ImageProxy) {
        // Each call gets its own coroutine on the Default dispatcher, and the imageProxy stays
        // open until that coroutine ends.
        scope.launch {
            val mediaImage = imageProxy.image
            if (mediaImage == null) {
                imageProxy.close()
                return@launch
            }
            val rotationDegrees: Int = imageProxy.imageInfo.rotationDegrees
            val inputImage = InputImage.fromMediaImage(mediaImage, rotationDegrees)

            // Waits until the scan has finished, whether it succeeded or not.
            suspendCoroutine<Unit> { continuation ->
                scanner.process(inputImage)
                    .addOnSuccessListener { barcodes ->
                        barcodes.apply {
                            // An empty result reports nothing, and the complete listener still
                            // resumes the coroutine.
                            if (isEmpty()) return@apply
                            this.forEach {
                                // Only barcodes of text type are reported, and one frame can
                                // invoke the callback several times, once per matching code.
                                if (it.valueType == Barcode.TYPE_TEXT)
                                    it.rawValue
                                        ?.takeIf { value ->
                                            value.isNotBlank()
                                        }?.also { value ->
                                            onQrCodeScanned(value)
                                        }
                            }
                        }
                    }
                    .addOnCompleteListener { _ ->
                        continuation.resume(Unit)
                    }
            }

            // The frame is only closed on completion, so this throttles the analysis.
            delay(100)
        }.invokeOnCompletion { throwable ->
            throwable?.let {
                // The throwable is wrapped in an Exception so it can be passed to
                // buildErrorDetails.
                Log.e(
                    "QrCodeAnalyzer",
                    buildErrorDetails(
                        Exception(it), "Error when analyzing scanned QR code"
                    )
                )
            }
            // Runs on success, failure and cancellation alike, so every frame is closed here.
            imageProxy.close()
        }
    }
}
