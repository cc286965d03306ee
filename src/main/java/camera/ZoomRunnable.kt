/*
 * Sets a fixed zoom ratio on the camera control, if bound.
 */
package camera

class ZoomRunnable(
    private val analyzer: QrCodeCamera,
    private val zoomRatio: Float
) : Runnable{
    override fun run() {
        with(analyzer.binding){
            cameraControl?.setZoomRatio(zoomRatio)
        }
    }
}
