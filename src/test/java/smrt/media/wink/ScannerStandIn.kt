package smrt.media.wink

import android.os.Handler
import android.os.Looper
import camera.CameraSource
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Stand-in for the camera and barcode scanner (a device part that can't run here). A test sets the
 * code the camera "sees" next; when the scanner screen's camera source starts, that code is handed to
 * the app's own scan callback (ScanProcessor.onSuccess), as a frame with that barcode would be.
 * Other scan screens' stand-ins can read [nextCode] the same way.
 */
object ScannerStandIn {
    @JvmStatic
    var nextCode: String? = null
}

/** Shadow of the scanner's camera source: starting it delivers [ScannerStandIn.nextCode] once. */
@Implements(CameraSource::class)
class ShadowCameraSource {
    @RealObject
    lateinit var source: CameraSource

    @Implementation
    fun start() {
        source.running = true
        val code = ScannerStandIn.nextCode ?: return
        ScannerStandIn.nextCode = null
        Handler(Looper.getMainLooper()).post { source.frameProcessor?.onSuccess(code) }
    }
}
