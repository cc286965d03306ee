/*
 * The receiver reads the location state fresh from LocationManager on each broadcast and ignores
 * the intent's contents. So repeated broadcasts with no change still call back with the same
 * value.
 */
package receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/** Reports, on each PROVIDERS_CHANGED broadcast, whether location is now turned on. */
class LocationProviderChangedReceiver(
    private val onProviderChanged: (Boolean) -> Unit,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        onProviderChanged(LocationManagerCompat.isLocationEnabled(locationManager))
    }
}
