package app.wink.ui

import com.google.android.gms.maps.model.LatLngBounds
import app.codec.d0_2

class ZoomToPinsAction(val mapFragment: MapFragment) : () -> Unit {
    override fun invoke() {
        val locations = MapFragment.pinCoordList
        // LatLngBounds.Builder.build() throws IllegalStateException with no points, so an empty
        // pin list falls back to the default location.
        if (locations.isNotEmpty())
        {
            val builder = LatLngBounds.Builder()
            // Create a LatLngBounds.Builder and include the desired locations in it
            val boundsBuilder = builder
            for (location in locations) {
                // Every pin is included, so the camera frames all of them with 100 around the
                // bounds.
                boundsBuilder.include(location)
            }
            val bounds = boundsBuilder.build()

            mapFragment.mMap.c(
                d0_2.v(
                    bounds,
                    100
                )
            )
        }
        else
        {
            mapFragment.mMap.c(
                d0_2.w(
                    MapFragment.DEFAULT_LOCATION, 5f
                )
            )
        }
    }
}
