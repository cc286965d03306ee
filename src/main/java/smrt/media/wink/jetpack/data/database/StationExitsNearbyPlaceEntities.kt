/*
 * Fully mutable record that pairs a station exit and a location label with latitude and longitude.
 */
package smrt.media.wink.jetpack.data.database

import androidx.annotation.Keep

@Keep
data class StationExitsNearbyPlaceEntities(
    var id: Int = 0,
    var station: String,
    var exit: String,
    var location: String,
    var latitude: Double,
    var longitude: Double
)
