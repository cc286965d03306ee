/*
 * Gives a station's name and coordinates with parallel code, line and numb lists, and toEntity
 * needs three entries in each.
 */
package smrt.media.wink.jetpack.data.remote.model

data class StationInfoModel(
    val name: String,
    val codes: List<String>,
    val lines: List<String>,
    val numbs: List<String>,
    val latitude: Double,
    val longitude: Double
)
