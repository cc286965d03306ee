/*
 * Deletes every stored station info record through the repository, running on the IO dispatcher.
 */
package app.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

suspend fun removeStationInfo(model: StationInfoViewModel) {
    val repository = model.stationInfoRepository
    withContext(Dispatchers.IO) {
        repository.deleteAll()
    }
}
