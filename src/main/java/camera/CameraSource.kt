package camera

import android.app.Activity
import smrt.media.wink.utils.ml.GraphicOverlay

/**
 * Stand-in for the scanner's camera source (the camera is a device part this build does not
 * drive): it holds the overlay and the frame processor but delivers no frames.
 */
class CameraSource(val activity: Activity, val graphicOverlay: GraphicOverlay) {
    val processorLock = Any()
    var frameProcessor: ScanProcessor? = null
    var running = false

    fun start() {
        running = true
    }

    fun stop() {
        running = false
    }
}
