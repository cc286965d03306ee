package camera

import android.os.Handler
import android.os.Looper
import androidx.camera.core.CameraControl
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions

/**
 * Zoom target of the QR scan camera: ML Kit's zoom suggestions (QrCodeAnalyzer) are applied on
 * the main thread through ZoomRunnable to the bound camera's control.
 */
class QrCodeCamera(val binding: Binding = Binding()) : ZoomSuggestionOptions.ZoomCallback {

    /** Set when the camera is bound to the lifecycle; null before. */
    class Binding(var cameraControl: CameraControl? = null)

    override fun setZoom(zoomRatio: Float): Boolean =
        Handler(Looper.getMainLooper()).post(ZoomRunnable(this, zoomRatio))
}
