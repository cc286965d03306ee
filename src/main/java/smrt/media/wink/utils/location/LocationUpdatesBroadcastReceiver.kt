/*
 * Turns each location in a delivered LocationResult into a LocationEntity. Each entity is stamped
 * with the fix's own time and with whether the app process was in the foreground when the
 * broadcast arrived. The whole batch goes to the repository in one addLocations call.
 */
package smrt.media.wink.utils.location

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.location.LocationRepository
import app.location.data.LocationEntity
import com.google.android.gms.location.LocationResult
import java.util.Date
import java.util.concurrent.Executors

/**
 * Receives the batched fused-location updates that LocationUpdatesManager's PendingIntent delivers
 * (action PROCESS_UPDATES) and logs them to my_location_table through LocationRepository.
 */
class LocationUpdatesBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Intents with another action, and ones carrying no location result, return before the
        // repository is touched.
        if (intent.action != ACTION_PROCESS_UPDATES) return
        val result = LocationResult.extractResult(intent) ?: return
        val state = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(state)
        // Only IMPORTANCE_FOREGROUND counts as foreground; any other importance is recorded as
        // false. The flag is read once, so every location in a batch shares it.
        val foreground = state.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        val locations = result.locations.map {
            LocationEntity(latitude = it.latitude, longitude = it.longitude, foreground = foreground, date = Date(it.time))
        }
        if (locations.isNotEmpty()) {
            LocationRepository.factory.getInstance(context, Executors.newSingleThreadExecutor())
                .addLocations(locations)
        }
    }

    companion object {
        const val ACTION_PROCESS_UPDATES = "smrt.media.wink.action.PROCESS_UPDATES"
    }
}
