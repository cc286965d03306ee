/*
 * Reads a nearby-place record by position: id, station code, quoted place name, latitude and
 * longitude.
 */
package app.api

import smrt.media.wink.jetpack.presentation.model.StationExitsNearbyPlaceModel

/**
 * Maps a comma-separated cache line to a [StationExitsNearbyPlaceModel].
 * */

object StationExitsNearbyParser : (String) -> StationExitsNearbyPlaceModel {
    override fun invoke(data: String): StationExitsNearbyPlaceModel {
        val parts = data.split(',')
        val id = parts[0]
        val stationCode = parts[1]
        // Removes the quotes only when both ends have one, so "Mall" becomes Mall.
        val placeName = parts[2].removeSurrounding("\"")
        val latitude = parts[3].toDouble()
        val longitude = parts[4].toDouble()

        // The argument order differs from the column order, with the station code passed last.
        return StationExitsNearbyPlaceModel(id, placeName, latitude, longitude, stationCode)
    }
}
