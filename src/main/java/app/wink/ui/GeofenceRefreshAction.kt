/*
 * Refreshes the gate assets for HomeFragment: it requests them with the stored customer token,
 * re-subscribes GeofenceAssetsCallback with service restart enabled, adjusts the camera for the
 * current filter and shows a toast.
 */
package app.wink.ui

import android.widget.Toast
import androidx.lifecycle.Observer
import smrt.media.wink.R
import smrt.media.wink.utils.scheduler.WINKGateViewModel

internal class GeofenceRefreshAction(private val fragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        val token = fragment.preferences.getString(fragment.getString(R.string.preference_file_customer_token_key), "").toString()
        fragment.gateViewModel.fetchGateAssets(token)
        // Old observers are removed first, so each refresh leaves one callback and pins are not
        // redrawn twice per update.
        fragment.gateViewModel.gateAssets.value.removeObservers(fragment.viewLifecycleOwner)
        fragment.gateViewModel.gateAssets.value.observe(
            fragment.viewLifecycleOwner,
            Observer(GeofenceAssetsCallback(fragment, true)),
        )
        when (fragment.filteringPosition) {
            2 -> if (fragment.mMap != null) ZoomToPinsAction(fragment).invoke()
            1 -> if (fragment.mMap != null) MapCameraAction(fragment).invoke()
        }
        Toast.makeText(
            fragment.requireContext(),
            fragment.getText(R.string.geofence_refresh_list),
            Toast.LENGTH_LONG,
        ).show()
    }
}
