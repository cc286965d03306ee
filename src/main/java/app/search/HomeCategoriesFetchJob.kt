/*
 * Reads the home page category list from remote config, then starts one loader for each campaign
 * or place category every time the categories flow emits. The fetched value goes into
 * categoriesTrigger before homePageCategories is collected. Each campaign or place category with a
 * URL first appends an isLoading placeholder to the view model's matching state list. It then
 * launches its loader in viewModelScope with a per-type index and the English title. Other
 * category types, and categories without a URL, are skipped.
 */
package app.search

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.viewModelScope
import app.featureflags.RemoteConfig
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.domain.models.HomeCampaignState
import smrt.media.wink.jetpack.domain.models.HomePlaceRecommendationState
import smrt.media.wink.jetpack.presentation.viewmodel.HomeVitalViewModel

class HomeCategoriesFetchJob(
    private val viewModel: HomeVitalViewModel,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    /**
     * The given scope is ignored; invoking the job just runs it.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        try {
            viewModel.categoriesTrigger.value = RemoteConfig.getHomePageCategories()

            // Collect homePageCategories flow
            viewModel.homePageCategories.collectLatest {
                // Checks the flow's current value rather than the emitted item, so an emission
                // arriving while the value is null does nothing.
                if (viewModel.homePageCategories.value != null) {
                    // Initialize campaign & place index counters
                    var campaignIndex = 0
                    // These counters are local to one emission, so the indexes restart at zero
                    // each time. For example, [campaign A, place B, campaign C] gives A index 0, C
                    // index 1 and B index 0.
                    var placeIndex = 0

                    // Process categories
                    viewModel.viewModelScope.launch {
                        viewModel.homePageCategories.value!!.forEach { item ->
                            when (item.categoryType) {

                                // ── Campaigns ─────────────────────────────
                                "campaign" -> item.categoryUrl?.let { url ->
                                    viewModel.mutableHomeCampaignState.add(HomeCampaignState(isLoading = true))
                                    val title = item.categoryTitle.en
                                    // The index is taken before the increment, so the first
                                    // campaign with a URL gets 0. Categories without a URL never
                                    // advance it.
                                    val index = campaignIndex++
                                    viewModel.viewModelScope.launch {
                                        // Each campaign loader runs in its own coroutine, so a
                                        // slow one does not hold up the rest of the loop.
                                        LoadHomeCampaignJob(
                                            url,
                                            viewModel,
                                            index,
                                            title
                                        ).run()
                                    }
                                }

                                // ── Places ────────────────────────────────
                                "place" -> item.categoryUrl?.let { url ->
                                    viewModel.mutablePlaceRecommendationState.add(HomePlaceRecommendationState(isLoading = true))
                                    val title = item.categoryTitle.en
                                    val index = placeIndex++
                                    viewModel.viewModelScope.launch {
                                        RecommendationPlaceCoroutine(
                                            url, viewModel, index, title
                                        ).run()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception from the config read or the collection ends run without rethrowing,
            // and the string built here is discarded.
            e.toString()
        }
    }
}
