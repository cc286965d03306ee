/*
 * Loads the station list, picks the view model's station from it by case-insensitive name, and
 * sets up the station screen's four navigation buttons. The selected station feeds both the
 * category searches and the directions button's coordinates. The category searches are started in
 * viewModelScope only when categories are known.
 */
package app.search

import android.net.Uri
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.graph.StationScreenGraph
import smrt.media.wink.jetpack.presentation.model.StationButtonItem
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

class StationInfoListJob(
    private val viewModel: StationViewModel,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The list is published before the lookup below, which reads it back from stationInfoFlow.
        viewModel.stationInfoFlow.value = viewModel.stationInfoRepository.getStationInfoList()

        val stationName = viewModel.stationName
        // Null when no station name matches; with duplicates the first match wins.
        viewModel.selectedStation =
            viewModel.stationInfoFlow.value
                .find { it.name.equals(stationName, ignoreCase = true) }

        // The category searches start only if the station's categories are already known (their
        // URLs take this station's position); launching avoids delaying the buttons below.
        if (viewModel.stationCategories.value.isNotEmpty()) {
            viewModel.viewModelScope.launch {
                StationCategoryListCoroutine.run(viewModel, kotlin.jvm.internal.Ref.IntRef())
            }
        }

        val station = viewModel.selectedStation

        // The previous button list is discarded; the result is always these four buttons in this
        // order.
        viewModel.stationButtonsFlow.update {
            // Uri.encode percent-encodes the name so spaces or & cannot break the route. If no
            // station matched, latitude and longitude appear as the text null.
            listOf(
                StationButtonItem(
                    "route_search_directions/station_name=${Uri.encode(stationName)}" +
                        "&latlng=${station?.latitude},${station?.longitude}",
                    R.drawable.image_station_bring_me_here,
                    "Bring me here"
                ),
                StationButtonItem(
                    StationScreenGraph.FirstLastTrain.route,
                    R.drawable.image_station_first_n_lasttrain,
                    "First / Last Train"
                ),
                StationButtonItem(
                    StationScreenGraph.Shops.route,
                    R.drawable.image_station_shops,
                    "Shops"
                ),
                StationButtonItem(
                    StationScreenGraph.Amenities.route,
                    R.drawable.image_station_amenities,
                    "Amenities"
                )
            )
        }
    }
}
