/*
 * Immutable value for one place near a station, with an optional exit.
 */
package smrt.media.wink.jetpack.presentation.model

data class StationExitsNearbyPlaceModel(
    val station: String,
    val location: String,
    val latitude: Double,
    val longitude: Double,
    val exit: String?
)
