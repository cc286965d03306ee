/*
 * Reads a twelve-column station record: the code, three name columns, three short-name columns,
 * three info columns, and then the coordinates.
 */
package app.api

import smrt.media.wink.jetpack.data.remote.model.StationInfoModel

/**
 * Maps a comma-separated cache line to a [StationInfoModel].
 * */

object StationInfoParser : (String) -> StationInfoModel {
    override fun invoke(data: String): StationInfoModel {
        val parts = data.split(',')
        val stationCode = parts[0]
        // Columns 1 to 3 stay grouped as one list, in file order.
        val nameParts = listOf(parts[1], parts[2], parts[3])
        val shortParts = listOf(parts[4], parts[5], parts[6])
        val infoParts = listOf(parts[7], parts[8], parts[9])
        // Unlike the exit parsers, this turns an empty or non-numeric coordinate into 0.0 instead
        // of throwing.
        val latitude = parts[10].toDoubleOrNull() ?: 0.0
        val longitude = parts[11].toDoubleOrNull() ?: 0.0

        return StationInfoModel(stationCode, nameParts, shortParts, infoParts, latitude, longitude)
    }
}
