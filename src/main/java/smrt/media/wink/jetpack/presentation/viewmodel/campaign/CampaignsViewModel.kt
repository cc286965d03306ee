/*
 * Backs the campaign page: it runs refreshPageCoroutine on creation and on retry. It passes the
 * repository's detail and state flows through and derives the call-to-action status from both.
 */
package smrt.media.wink.jetpack.presentation.viewmodel.campaign

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkin.CheckInRepository as CampaignRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.repository.MixpanelRepository
import campaign.refreshPageCoroutine

class CampaignsViewModel(
    savedStateHandle: SavedStateHandle,
    val campaignsData: CampaignRepository,
    val eventSink: MixpanelRepository,
) : ViewModel() {
    val id = savedStateHandle.get<String?>("id")
    val campaignName = savedStateHandle.get<String>("campaignName")

    val campaignDetailFlow = campaignsData.campaignDetailFlow

    val campaignStateFlow = campaignsData.campaignStateFlow

    /**
     * A DISABLE status becomes AVAILABLE once enough tasks are checked in. With minTaskToComplete
     * at 3, three CHECKED_IN tasks give AVAILABLE and two keep DISABLE. Any other status passes
     * through unchanged, and missing state data yields DISABLE.
     */
    val ctaBtnStatus = combine(campaignDetailFlow, campaignStateFlow){ campaignDetail, campaignState ->
        // Start from the status reported in the campaign state
        val currentCTABtnState = campaignState.data?.ctaButtonStatus ?: "DISABLE"
        if( campaignState.data?.ctaButtonStatus == "DISABLE") {
            val requiredTasks = campaignDetail.data?.minTaskToComplete
            // data is non-null here because the status test above matched.
            val checkedInTasks = campaignState.data.checkedInTasks.filter { ckedInTask -> ckedInTask.state == "CHECKED_IN" }.size
            if(requiredTasks != null && checkedInTasks >= requiredTasks) {
                "AVAILABLE"
            }else {
                currentCTABtnState
            }
        } else {
            currentCTABtnState
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), "DISABLE")

    init {
        viewModelScope.launch {
            // The page's campaign (route argument id) becomes the repository's selected one as it loads.
            refreshPageCoroutine(this@CampaignsViewModel)
        }
    }

    /**
     * Loads the campaign and its state anew (the error screen's retry).
     */
    fun refreshPage() {
        viewModelScope.launch { refreshPageCoroutine(this@CampaignsViewModel) }
    }

}
