/*
 * Handles location updates for geofencing using only the first location in each result. It asks
 * for one reverse-geocoded address, delivered to GeofenceTransitionsService.onAddressResolved
 * through a listener on Tiramisu and later or by a blocking call before that, then saves the
 * coordinates to the service's preferences and mApplication.lastLocation, and finally calls
 * observeAsset for every asset in service.assets whose fence contains the user. An exception
 * escaping these steps ends handling of that update without a retry.
 */
package geofence

import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import app.prefs.putDouble
import java.io.IOException
import java.util.Locale
import smrt.media.wink.R
import smrt.media.wink.models.WINKGateAssetInfo
import smrt.media.wink.utils.geofence.GeofenceTransitionsService

class GeofenceLocationCallback(private val service: GeofenceTransitionsService) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        var state = WINKGateAssetInfo(
            0, "", 0f,
            0, 0, "", "", "", "", 0, 0
        )
        var location: Location
        val iterator: Iterator<Location> = locationResult.locations.iterator()
        // Only the first reported location is handled
        if (iterator.hasNext()) {
            location = iterator.next()
            try {
                var geocoder: Geocoder? = null

                val instance =
                    GeofenceTransitionsService.instance

                // Without a running service instance no geocoder is made, yet the location is
                // still saved and the assets still checked.
                if (instance != null) {
                    geocoder = Geocoder(instance, Locale.ENGLISH)
                }

                if (geocoder != null) {
                    // On API 33 and later the listener overload returns at once; the blocking
                    // overload is deprecated there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // Define a callback for the geocoding request
                        geocoder.getFromLocation(
                            location.latitude, location.longitude,
                            1, GeocoderResultListener(service)
                        )
                    } else {
                        // This inner catch keeps a geocoder IOException from skipping the saving
                        // and asset checks below.
                        try {
                            val addresses: List<Address> =
                                geocoder.getFromLocation(location.latitude, location.longitude, 1)!!
                            GeofenceTransitionsService.onAddressResolved(service, addresses)
                        } catch (ex : IOException) {
                            // The synchronous geocoder call throws when the service is unavailable.
                            val errorMessage = service.getString(R.string.service_not_available)
                        }
                    }
                }
                val editor = service.preferences.edit()
                editor.putDouble("USER_LATITUDE", location.latitude)
                editor.putDouble("USER_LONGITUDE", location.longitude)
                editor.apply()
                service.mApplication
                    .lastLocation = location
                val assetIterator = service.assets.iterator()
                while (assetIterator.hasNext()) {
                    state = assetIterator.next()
                    val coordinates =
                        state.coordinates.split(",").toTypedArray()
                    // A coordinates string without a comma or with non-numeric parts throws here,
                    // and the catches below end the loop, so later assets go unchecked for this
                    // update.
                    val latitude = coordinates[0].trim().toDouble()
                    val longitude =
                        coordinates[1].trim().toDouble()
                    val endPoint = Location("")
                    endPoint.latitude = latitude
                    endPoint.longitude = longitude

                    // Calculate the distance between the user and asset
                    val distance = location.distanceTo(endPoint)

                    // If the user is within the boundaries of the fence and the current asset.
                    if (distance <= state.radius && state.assetId != 0) {
                        // distanceTo returns meters, so with radius 100 a distance of 80 calls
                        // observeAsset; while the user stays in range it is called again on every
                        // update.
                        GeofenceTransitionsService.observeAsset(service, state)
                    }
                }
            } catch (ex : IOException) {
                // An IOException from the synchronous geocoder call is handled where it is made;
                // any other one ends up here.
                val errorMessage = service.getString(R.string.service_not_available)
            } catch (illegalArgumentException : IllegalArgumentException) {
                val errorString = service.getString(R.string.invalid_lat_long_used)
            } catch (exception : Exception) {
                val errorString = service.getString(R.string.invalid_lat_long_used)
            }
        }
    }
}
