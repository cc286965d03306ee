/*
 * Forwards the result of a successful location-settings check to the given RunActionCallback,
 * which then runs its stored action.
 */
package app.search

import com.google.android.gms.tasks.OnSuccessListener
import smrt.media.wink.jetpack.presentation.viewmodel.LocationSettingsViewModel

class LocationSettingsSuccessListener(
    private val callback: RunActionCallback
) : OnSuccessListener<Any?> {

    override fun onSuccess(locationSettingsResponse: Any?) {
        // All location settings are satisfied.
        val locationRequest = LocationSettingsViewModel.locationRequest
        callback(locationSettingsResponse)
    }
}
