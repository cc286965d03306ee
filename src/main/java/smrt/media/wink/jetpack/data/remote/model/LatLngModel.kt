/*
 * Carries a latitude and longitude pair, both stored as strings rather than numbers.
 */
package smrt.media.wink.jetpack.data.remote.model

data class LatLngModel(
    val lat: String,
    val lng: String
)
