/*
 * Sets the static GeofenceTransitionsService.started flag when the location-settings check
 * succeeds and the listener was built with enabled true; a failed task or enabled false leaves the
 * flag unchanged.
 */
package geofence

import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import smrt.media.wink.utils.geofence.GeofenceTransitionsService

/**
 * Marks the geofence service as started when the task succeeds.
 */
class GeofenceRegistrationListener(private val enabled: Boolean) : OnCompleteListener<LocationSettingsResponse> {
    override fun onComplete(task: Task<LocationSettingsResponse>) {
        if (task.isSuccessful && enabled) {
            GeofenceTransitionsService.started = true
        }
    }
}
