/*
 * Writes the given station list through the view model's station info repository, switching to the
 * IO dispatcher for the insert.
 */
package app.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

suspend fun insertStationInfo(model: StationInfoViewModel, stationList: List<StationInfoModel>) {
    val repository = model.stationInfoRepository
    withContext(Dispatchers.IO) {
        repository.insert(stationList)
    }
}
