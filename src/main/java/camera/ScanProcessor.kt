package camera

import android.app.Activity

/**
 * Stand-in for the scanner's barcode frame processor (camera and barcode scanning are device parts
 * this build does not drive): it is given the scan format and the activity and receives no frames.
 */
class ScanProcessor(val scanFormat: Int, val activity: Activity) {
    fun stop() {}
}
