package geofence

import android.location.Address
import android.location.Geocoder
import smrt.media.wink.utils.geofence.GeofenceTransitionsService

class GeocoderResultListener(private val service: GeofenceTransitionsService) :
    Geocoder.GeocodeListener { // Handle the result of the geocoding operation when Tiramisu or later.
    /**
     * Forwards asynchronous results to the same handler that the synchronous branch calls on older
     * releases.
     */
    override fun onGeocode(addresses: MutableList<Address>) {
        GeofenceTransitionsService.onAddressResolved(service, addresses)
    }
}
