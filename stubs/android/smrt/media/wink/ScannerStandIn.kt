package smrt.media.wink

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.CameraController
import androidx.camera.view.LifecycleCameraController
import androidx.lifecycle.LifecycleOwner
import camera.CameraSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

/**
 * Stand-in for the camera and barcode scanner (a device part that can't run here). A test sets the
 * code the camera "sees" next; when the scanner screen's camera source starts, that code is handed to
 * the app's own scan callback (ScanProcessor.onSuccess), as a frame with that barcode would be.
 * The Scan tab's CameraX controller gets the same: when it is bound, [nextCode] goes to the app's QR analyzer callback.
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

/** Shadow of CameraX's camera provider: there is no camera here, so the provider never becomes ready (the controller waits). */
@Implements(ProcessCameraProvider::class)
class ShadowProcessCameraProvider {
    companion object {
        @JvmStatic
        @Implementation
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = SettableFuture.create()
    }
}

/** Shadow of the Scan tab's camera controller: binding it delivers [ScannerStandIn.nextCode] once to the callback of the
 *  analyzer the screen set (QrCodeAnalyzer's onQrCodeScanned), as that analyzer does for a frame with that QR code. */
@Implements(LifecycleCameraController::class)
class ShadowLifecycleCameraController {
    @RealObject
    lateinit var controller: LifecycleCameraController

    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner) {
        val code = ScannerStandIn.nextCode ?: return
        ScannerStandIn.nextCode = null
        val analyzer = CameraController::class.java.getDeclaredField("mAnalysisAnalyzer").apply { isAccessible = true }.get(controller)!!
        @Suppress("UNCHECKED_CAST")
        val onScanned = analyzer.javaClass.getDeclaredField("onQrCodeScanned").apply { isAccessible = true }.get(analyzer) as (String) -> Unit
        // the camera takes a moment to start before its first frame
        Handler(Looper.getMainLooper()).postDelayed({ onScanned(code) }, 1000)
    }
}
