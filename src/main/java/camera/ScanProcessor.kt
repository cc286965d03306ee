package camera

import android.app.Activity
import android.content.Intent

/**
 * Stand-in for the scanner's barcode frame processor (camera and barcode scanning are device parts
 * this build does not drive): it is given the scan format and the activity; a code read from a frame
 * comes to onSuccess, which hands it back to the screen that opened the scanner.
 */
class ScanProcessor(val scanFormat: Int, val activity: Activity) {
    fun stop() {}

    /** A code was read: the scanner returns it to its caller under "KEY_SCAN_CODE" and closes. */
    fun onSuccess(code: String) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("KEY_SCAN_CODE", code))
        activity.finish()
    }
}
