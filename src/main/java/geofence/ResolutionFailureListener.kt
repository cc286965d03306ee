/*
 * When a location-settings check fails with a resolvable error and showResolution is true, shows
 * the system's resolution dialog on the given activity; other failures, and an intent that cannot
 * be sent, are ignored.
 */
package geofence

import android.app.Activity
import android.content.IntentSender
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener

class ResolutionFailureListener(fragmentActivity: FragmentActivity,
    private val showResolution: Boolean
) : OnFailureListener {
    private val activity: Activity


    init {
        activity = fragmentActivity
    }

    public override fun onFailure(e: Exception) {
        if (e is ResolvableApiException && showResolution) {
            val resolvable: ResolvableApiException = e
            // The outcome returns to the activity's onActivityResult under request code 31.
            try {
                // Show the dialog by calling startResolutionForResult().
                resolvable.startResolutionForResult(activity, 31)
            } catch (sendEx: IntentSender.SendIntentException) {
                // Ignore the error.
            }
        }
    }
}
