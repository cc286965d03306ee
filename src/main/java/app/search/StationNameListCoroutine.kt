package app.search

import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

/**
 * Replaces the cached station names with every stored entry, on the caller's context.
 */
suspend fun loadStationNameList(model: StationInfoViewModel) {
    model.stationNames.value = model.stationInfoRepository.getAll()
}
