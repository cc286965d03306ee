/*
 * Requests one campaign by id through CampaignFetcher and writes the outcome into the view model's
 * campaign state at a fixed slot. The success callback parses the JSON response into a
 * HomeCampaignModel and tags it with the source string. The error callback stores the exception
 * message with hasError set. Both callbacks write only their own slot, so jobs with different
 * slots can share one view model without overwriting each other.
 */
package app.search

import app.network.CampaignFetcher
import com.google.gson.Gson
import smrt.media.wink.jetpack.domain.models.HomeCampaignState
import smrt.media.wink.jetpack.presentation.model.HomeCampaignModel
import smrt.media.wink.jetpack.presentation.viewmodel.HomeVitalViewModel

/**
 * Extracted from [HomeVitalViewModel.getCampaign].
 * Fetches the campaign and stores the result or the error in the given slot.
 */
class LoadHomeCampaignJob(
    private val campaignId: String,
    private val viewModel: HomeVitalViewModel,
    private val slot: Int,
    private val source: String,
) {
    /**
     * Plain-named alias that just calls invoke().
     */
    fun run() = invoke()

    operator fun invoke() {
        CampaignFetcher.fetch(
            campaignId,
            CampaignSuccessCallback(viewModel, slot, source),
            CampaignErrorCallback(viewModel, slot),
        )
    }

    private class CampaignSuccessCallback(
        private val viewModel: HomeVitalViewModel,
        private val slot: Int,
        private val source: String,
    ) : (String) -> Unit {
        override fun invoke(response: String) {
            with(Gson()) {
                // A new Gson is built for each response, and fromJson returns null for an empty
                // body.
                viewModel.mutableHomeCampaignState[slot] =
                    HomeCampaignState(
                        fromJson(response, HomeCampaignModel::class.java),
                        source,
                    )
            }
        }
    }

    private class CampaignErrorCallback(
        private val viewModel: HomeVitalViewModel,
        private val slot: Int,
    ) : (Exception) -> Unit {
        override fun invoke(e: Exception) {
            viewModel.mutableHomeCampaignState[slot] =
                HomeCampaignState(
                    errorMessage = e.message,
                    hasError = true,
                )
        }
    }
}
