/*
 * Reloads campaigns for the view model's current id and does nothing when that id is null. It
 * fetches on the IO dispatcher, loads that campaign with an impression-tracking callback, then
 * refreshes its state and marks it selected.
 */
package campaign

import androidx.lifecycle.viewModelScope
import app.analytics.GeneralInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignsViewModel

suspend fun refreshPageCoroutine(model: CampaignsViewModel) {
    model.id?.let {
        val campaignsData = model.campaignsData
        withContext(Dispatchers.IO) {
            campaignsData.fetchCampaigns()
        }
        // When the callback runs, it launches tracking in viewModelScope instead of awaiting it,
        // so sending the event is not sequenced with the steps below.
        campaignsData.loadCampaign(it) {
            model.viewModelScope.launch {
                model.eventSink.trackEventWithProperty(
                    eventName = "impression",
                    eventJsonValues = GeneralInfo(
                        screen = "campaign_listing_screen",
                        box3 = model.campaignName,
                        category = "campaign",
                        itemId = it,
                        itemType = "campaign"
                    ).toJson()
                )
            }
        }
        campaignsData.refreshState(it)
        campaignsData.selectedId.update { _ ->
            it
        }
    }
}
