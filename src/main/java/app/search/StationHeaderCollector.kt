/*
 * Turns each header result into a new StationHeaderState on mutableHeaderState, so flags from the
 * previous state are never carried over. Success sets data, failure sets the error flag and
 * message, and loading sets the loading flag.
 */
package app.search

import androidx.lifecycle.viewModelScope
import app.api.FlowResult
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.domain.item.StationHeaderItem
import smrt.media.wink.jetpack.domain.models.StationHeaderState
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

class StationHeaderCollector(private val viewModel: StationViewModel) :
    FlowCollector<FlowResult<StationHeaderItem>> {

    override suspend fun emit(result: FlowResult<StationHeaderItem>) {
        when (result) {
            is FlowResult.Success -> {
                viewModel.mutableHeaderState.value =
                    StationHeaderState(data = result.data)

                // Launched in viewModelScope so emit returns without waiting for the impression to
                // be tracked; it starts only after the header state is set.
                viewModel.viewModelScope.launch {
                    TrackStationImpressionJob(viewModel)()
                }
            }

            is FlowResult.Failure -> viewModel.mutableHeaderState.value =
                StationHeaderState(hasError = true, errorMessage = result.message)

            is FlowResult.Loading -> viewModel.mutableHeaderState.value =
                StationHeaderState(isLoading = true)
        }
    }
}
