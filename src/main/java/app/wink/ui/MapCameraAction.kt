package app.wink.ui

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import app.prefs.PreferenceUtils
import smrt.media.wink.WINKApplication
import com.google.android.gms.maps.CameraUpdateFactory

/**
 * Frames the user's position and the nearest pin. With no pins it centres on the user at 15.5.
 * With no known location it uses the saved coordinates.
 */
class MapCameraAction(val mapFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        val application = mapFragment.activity?.application as? WINKApplication ?: return
        application.lastLocation?.let { lastLocation ->
            val userLatLng = LatLng(lastLocation.latitude, lastLocation.longitude)
            // Pin coordinates shown on the map
            val pointsForCamera = HomeFragment.pinCoordList

            // Determine if there are any points to consider for the camera update
            if (pointsForCamera.isNotEmpty()) {

                val builder = LatLngBounds.Builder()

                // Index of the nearest pin; it starts at the first pin, which the loop never
                // re-measures.
                var result = 0

                pointsForCamera.let { points ->
                    val firstPinLoc = Location("firstPinLoc").apply {
                        latitude = points[0].latitude
                        longitude = points[0].longitude
                    }
                    var smallestDistance = lastLocation.distanceTo(firstPinLoc)

                    points.forEachIndexed { index, latLng ->
                        // Calculate the distance from the user's location to each point
                        val currentLatLng = Location("curPinLoc").apply {
                            latitude = latLng.latitude
                            longitude = latLng.longitude
                        }
                        val distance: Float

                        if(index > 0){
                            distance = lastLocation.distanceTo(currentLatLng)

                            // A strict less-than keeps the earlier pin on ties. Pins at 3 km, 1 km
                            // and 1 km give index 1.
                            if (distance < smallestDistance) {
                                smallestDistance = distance
                                result = index // Remember the index of the closer point
                            }
                        }

                    }
                }

                // Include the nearest point in the bounds
                builder.include(pointsForCamera[result])

                // Include the user location in the bounds
                builder.include(userLatLng)

                // Build the bounds with the included points
                val bounds = builder.build()

                // Update the camera with the calculated bounds
                mapFragment.mMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100))
            } else {
                // If there are no specific points, zoom to a predefined level around the user's location
                mapFragment.mMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(userLatLng, 15.5f)
                )
            }
        } ?: run {

            // With no last location, the camera falls back to the last coordinates saved in
            // preferences.
            val lat =  PreferenceUtils.getDouble(mapFragment.preferences,
                "USER_LATITUDE")

            val lng =  PreferenceUtils.getDouble(mapFragment.preferences,
                "USER_LONGITUDE")

            val location = LatLng(lat, lng)

            mapFragment.mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 15.5f))
        }
    }
}
