/*
 * Click handler that runs insertStationInfo with the captured list in the view model's scope. Each
 * click starts a new coroutine, so repeated taps can overlap.
 */
package app.locality.map

import androidx.lifecycle.viewModelScope
import app.search.insertStationInfo
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

internal class StationInfoListLoader(
    private val stationInfoList: List<StationInfoModel>,
    private val viewModel: StationInfoViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            insertStationInfo(viewModel, stationInfoList)
        }
    }
}
