/*
 * Reads a station exit record by field position into its presentation model.
 */
package app.api

import smrt.media.wink.jetpack.presentation.model.LocalityMapStationExitsModel

/**
 * Maps a comma-separated cache line to a [LocalityMapStationExitsModel].
 * */
object LocalityMapStationExitsParser : (String) -> LocalityMapStationExitsModel {
    override fun invoke(data: String): LocalityMapStationExitsModel {
        val parts = data.split(',')
        val id = parts[0]
        val stationCode = parts[1]
        val latitude = parts[2]
        val longitude = parts[3]
        // Only the exact uppercase text TRUE counts as accessible, so true or a blank column gives
        // false.
        val isCompletedAccessible = parts[4] == "TRUE"

        // Throws NumberFormatException on a non-numeric coordinate, and a line with fewer than
        // five fields fails at the index lookup.
        return LocalityMapStationExitsModel(id, stationCode, latitude.toDouble(), longitude.toDouble(), isCompletedAccessible)
    }
}
