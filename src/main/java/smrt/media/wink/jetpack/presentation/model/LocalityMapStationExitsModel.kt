/*
 * Holds one station exit's name, coordinates and wheelchair access flag as plain values.
 */
package smrt.media.wink.jetpack.presentation.model

data class LocalityMapStationExitsModel(
        val station: String,
        val exit: String,
        val latitude: Double,
        val longitude: Double,
        val wheelchair: Boolean
)
