/*
 * Fills service.assets from the first non-empty asset list that arrives while service.enabled is
 * false, then sets enabled so later lists are ignored.
 */
package geofence

import android.location.Location
import smrt.media.wink.models.WINKGateAssetInfo
import smrt.media.wink.utils.geofence.GeofenceTransitionsService

/**
 * Adds the received assets to the service once.
 */
class GeofenceAssetListHandler(private val service: GeofenceTransitionsService) :
    Function1<List<WINKGateAssetInfo?>?, Unit> {

    override fun invoke(assets: List<WINKGateAssetInfo?>?) {

        if (assets != null && !assets.isEmpty()) {
            if (!service.enabled) {
                val assetIterator: Iterator<WINKGateAssetInfo?> = assets.iterator()
                while (assetIterator.hasNext()) {
                    val state = assetIterator.next()
                    // coordinates is a "latitude,longitude" string, so "1.3, 103.8" parses to 1.3
                    // and 103.8; a null element or malformed string throws before enabled is set,
                    // leaving earlier assets already added.
                    val coordinates =
                        state!!.coordinates.split(",").toTypedArray()
                    val latitude = coordinates[0].trim().toDouble()
                    val longitude =
                        coordinates[1].trim().toDouble()
                    val assetLoc = Location("")
                    assetLoc.latitude = latitude
                    assetLoc.longitude = longitude
                    service.assets.add(state)
                }
                service.enabled = true
            }
        }
    }
}
