/*
 * Groups a titled list of station entries with the line type they belong to.
 */
package smrt.media.wink.jetpack.presentation.model

import smrt.media.wink.jetpack.data.remote.model.StationInfoModel

data class MrtLrtLineInfoModel(
        val title: String = "",
        val lineList: List<StationInfoModel> = emptyList(),
        val stationLineType: StationLineType = StationLineType.UNKNOWN
)
