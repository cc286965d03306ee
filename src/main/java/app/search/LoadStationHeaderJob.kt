/*
 * Collects the station header flow for the view model's stationName and publishes the first
 * entry's coordinates to headerLatLng. The flow from stationHeaderSuspend is re-emitted inside a
 * new flow and handed to StationHeaderCollector, and invoke suspends until that flow completes.
 */
package app.search

import app.api.FlowResult
import app.domain.usecase.stationHeaderSuspend
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import smrt.media.wink.jetpack.domain.item.StationHeaderItem
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel

/**
 * Extracted from [LocalityMapViewModel.getStationHeader].
 * Loads the station header and publishes the coordinates of its first entry.
 */
class LoadStationHeaderJob(private val viewModel: LocalityMapViewModel) {
    suspend operator fun invoke() {
        viewModel.apply {
            flow {
                emitAll(stationHeaderSuspend(
                    stationRepository.dao,
                    stationName,
                ) as Flow<FlowResult<StationHeaderItem>>)
            }.collect(StationHeaderCollector(this))
        }
    }

    private class StationHeaderCollector(private val viewModel: LocalityMapViewModel) : FlowCollector<FlowResult<StationHeaderItem>> {
        override suspend fun emit(value: FlowResult<StationHeaderItem>) {
            // Only Success can change state; Loading and Failure leave headerLatLng as it was.
            when (value) {
                is FlowResult.Loading -> {
                }
                is FlowResult.Success -> {
                    value.data?.data?.run {
                        // A null data level or an empty list skips the update and keeps the
                        // previous position. With entries at (1.3, 103.8) and (1.4, 103.9),
                        // headerLatLng becomes (1.3, 103.8).
                        getOrNull(0)?.let {
                            viewModel.headerLatLng.value = LatLng(it.latitude, it.longitude)
                        }
                    }
                }
                is FlowResult.Failure -> {
                }
            }
        }
    }
}
