package geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import smrt.media.wink.android.activity.HomeActivity

/**
 * The location-consent steps of the legacy home (HomeActivity and HomeSetupCallback).
 */
object ConsentHelper {
    /**
     * Registered by HomeActivity for LocationManager.PROVIDERS_CHANGED_ACTION while it lives and
     * unregistered in onDestroy; one instance, so both calls get the same object. It takes no action
     * of its own.
     */
    val providersChangedReceiver: Lazy<BroadcastReceiver> = lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {}
        }
    }

    /** Next step once the location disclosure has been agreed: the location permission request. */
    object LoginNavigator {
        fun navigate(activity: HomeActivity) {
            activity.getHelper().requestLocationPermission()
        }
    }
}
