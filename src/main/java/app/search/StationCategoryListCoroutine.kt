/*
 * Starts one place search for each station category shown as a horizontal list or as tiles. For
 * each such category, a loading placeholder is appended to the view model's placeSearchResults. A
 * PlaceSearchIndexTask is then launched in the view model scope with the category URL, the English
 * title and a slot index. The index comes from the caller's shared IntRef counter, which advances
 * once for each placeholder added.
 */
package app.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import smrt.media.wink.jetpack.domain.models.PlaceSearchResultState
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

internal object StationCategoryListCoroutine {

    internal suspend fun run(
        stationViewModel: StationViewModel,
        index: Ref.IntRef
    ) {

        fun searchForAllAvailablePlaces(
            stationViewModel: StationViewModel,
            index: Ref.IntRef
        ) {
            for (e in stationViewModel.stationCategories.value) {
                when (e.categoryType) {
                    "horizontal_list",
                    "tiles" -> {
                        val metaData = e.categoryUrl
                        val query = e.categoryTitle.en
                        val placeSearchResult =
                            PlaceSearchResultState(isLoading = true)
                        stationViewModel.placeSearchResults.add(placeSearchResult)
                        // Post-increment gives this category the counter's current value and moves
                        // the counter on. For example, a counter at 2 gives index 2 here and
                        // leaves 3 for the next category. The value is copied into a val so the
                        // launched coroutine is not affected by later increments.
                        val resultIndex = index.element++
                        stationViewModel.viewModelScope.launch {
                            PlaceSearchIndexTask(
                                metaData,
                                stationViewModel,
                                resultIndex,
                                query
                            ).run()
                        }
                    }

                    "station_buttons" -> {}
                }
            }
        }
        searchForAllAvailablePlaces(
            stationViewModel = stationViewModel,
            index = index
        )
    }
}
