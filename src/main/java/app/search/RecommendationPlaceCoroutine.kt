/*
 * Fetches one place-recommendation feed from a URL and writes the outcome into the view model's
 * recommendation state at the given index. On success the JSON string is parsed with Gson into a
 * PlaceRecommendationModel and stored with the category title. The item ids are then handed to
 * LoadPlacesPhotosJob. On failure the same index gets an error state carrying the failure message
 * instead.
 */
package app.search

import androidx.lifecycle.viewModelScope
import app.network.CampaignFetcher
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.data.remote.model.PlaceRecommendationModel
import smrt.media.wink.jetpack.domain.models.HomePlaceRecommendationState
import smrt.media.wink.jetpack.presentation.viewmodel.HomeVitalViewModel

class RecommendationPlaceCoroutine(
    private val url: String,
    private val viewModel: HomeVitalViewModel,
    private val index: Int,
    private val title: String
) {
    suspend fun run() {
        CampaignFetcher.fetch(url,
            onSuccess = { placeRecommendationJsonString ->
                val placesRecommendationModel =
                    GsonInstrumentation.fromJson(Gson(), placeRecommendationJsonString, PlaceRecommendationModel::class.java)

                viewModel.mutablePlaceRecommendationState[index] =
                    HomePlaceRecommendationState(
                        data = placesRecommendationModel,
                        categoryTitle = title
                    )

                val placeIds: MutableList<String> = mutableListOf<String>()
                placesRecommendationModel.data.items.forEach {
                    // Ids are collected in the feed's item order.
                    placeIds.add(it.itemId)
                }

                viewModel.viewModelScope.launch {
                    // Launched as a separate coroutine in viewModelScope, so photo loading does
                    // not hold up this callback and is cancelled along with the view model.
                    LoadPlacesPhotosJob(placeIds, viewModel).run()
                }
            },
            onFailure = {
                viewModel.mutablePlaceRecommendationState[index] =
                    HomePlaceRecommendationState(
                        hasError = true,
                        errorMessage = it.message
                    )
            }
        )
    }
}
