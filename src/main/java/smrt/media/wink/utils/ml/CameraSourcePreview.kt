package smrt.media.wink.utils.ml

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import camera.CameraSource
import java.io.IOException

/**
 * Stand-in for the camera preview (the camera is a device part this build does not drive): a plain
 * frame holding the overlay; startIfReady() starts the attached source once a start was requested.
 */
class CameraSourcePreview(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var overlay: GraphicOverlay? = null
    var cameraSource: CameraSource? = null
    var startRequested = false

    @Throws(IOException::class)
    fun startIfReady() {
        val source = cameraSource ?: return
        if (startRequested) {
            source.start()
            startRequested = false
        }
    }
}
