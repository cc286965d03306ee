/*
 * Moves HomeFragment's map camera to show every pin in pinCoordList, or a wide default view when
 * there are none. Because it is a () -> Unit, it can be passed wherever a plain callback is
 * expected.
 */
package app.wink.ui

import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.CameraUpdateFactory

class ZoomToPinsAction(val mapFragment: HomeFragment) : () -> Unit {
    override fun invoke() {
        val locations = HomeFragment.pinCoordList
        if (locations.isNotEmpty())
        {
            val builder = LatLngBounds.Builder()
            // Create a LatLngBounds.Builder and include the desired locations in it
            val boundsBuilder = builder
            for (location in locations) {
                boundsBuilder.include(location)
            }
            val bounds = boundsBuilder.build()

            // The 100 is the padding in pixels between the pins' bounds and the map edge; the
            // camera does not move while mMap is null.
            mapFragment.mMap?.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds,
                    100
                )
            )
        }
        else
        {
            mapFragment.mMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    HomeFragment.DEFAULT_LOCATION, 5f
                )
            )
        }
    }
}
