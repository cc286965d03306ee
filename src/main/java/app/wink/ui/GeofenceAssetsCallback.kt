/*
 * Observer body that redraws HomeFragment's map pins from a list of gate assets. It empties the
 * map and both pin lists, parses each asset's coordinates and starts a Picasso image load per pin,
 * then may move the camera and restart the geofence service.
 */
package app.wink.ui

import android.content.Intent
import com.google.android.gms.maps.model.LatLng
import com.squareup.picasso.Picasso
import smrt.media.wink.models.WINKGateAssetInfo
import smrt.media.wink.utils.geofence.GeofenceTransitionsService

internal class GeofenceAssetsCallback(private val fragment: HomeFragment, private val restartService: Boolean) : (List<WINKGateAssetInfo>?) -> Unit {
    override fun invoke(assets: List<WINKGateAssetInfo>?) {
        if (assets != null) {
            // A null list changes nothing; a non-null list fully replaces the earlier pins.
            fragment.mMap?.clear()
            HomeFragment.pinCoordList.clear()
            fragment.pinTargets.clear()
            for (info in assets) {
                // Coordinates come as "latitude,longitude".
                val coordinates = info.coordinates.split(",").toTypedArray()
                // For "1.30, 103.85" the parts trim to 1.30 and 103.85; a value with no comma or a
                // non-numeric part throws.
                val latitude = coordinates[0].trim()
                val longitude = coordinates[1].trim()
                val latLng = LatLng(latitude.toDouble(), longitude.toDouble())
                HomeFragment.pinCoordList.add(latLng)
                val target = PinMarkerCallback(fragment, latLng, info)
                fragment.pinTargets.add(target)
                Picasso.get().load(info.pinImg).into(target)
            }
            if (fragment.filteringPosition == 1) {
                if (fragment.mMap != null) MapCameraAction(fragment).invoke()
            }
            // The service restarts only when requested and at least one asset exists.
            if (restartService && assets.isNotEmpty()) {
                fragment.mServiceIntent = Intent(fragment.requireContext(), GeofenceTransitionsService::class.java)
                fragment.mServiceIntent.action = "ACTION_RESTART"
                fragment.activity?.startService(fragment.mServiceIntent)
            }
        }
    }
}
