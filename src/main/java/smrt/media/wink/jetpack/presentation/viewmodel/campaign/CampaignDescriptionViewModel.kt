/*
 * Backs the screen for one campaign task named by the taskId route argument. It fetches that task
 * into taskState and finds the task's check-in status by matching its id against the repository's
 * campaign state. It checks the user in at their current location.
 */
package smrt.media.wink.jetpack.presentation.viewmodel.campaign

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkin.CheckInRepository as CampaignRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.data.remote.model.CampaignDetailModel
import smrt.media.wink.jetpack.data.remote.model.CampaignStateModel
import app.domain.usecase.CurrentLocationUseCase
import campaign.userLocationCoroutine
import campaign.validateCampaignTaskCoroutine

class CampaignDescriptionViewModel(
    savedStateHandle: SavedStateHandle,
    val campaignsData: CampaignRepository,
    val secondaryRepository : CurrentLocationUseCase
) : ViewModel() {
    /**
     * Throws IllegalStateException at creation if the route carries no taskId.
     */
    val taskId = checkNotNull(savedStateHandle.get<String>("taskId"))

    val taskState: MutableStateFlow<CampaignDetailModel.Task?> = MutableStateFlow(null)
    val taskStateFlow = taskState.asStateFlow()
    val checkedInTaskState: StateFlow<String> =
        combine(campaignsData.campaignStateFlow, taskState) { (data: CampaignStateModel?), task ->
        data?.checkedInTasks?.find { it.id == task?.id }?.state ?: "PENDING"
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), initialValue = "PENDING")
    val campaignState = campaignsData.resourceState

    init {
        viewModelScope.launch {
            // update reruns its lambda if the flow changes in the meantime, which would repeat the
            // fetch.
            taskState.update {
                campaignsData.getCampaignTask(taskId)
            }
        }
        // Runs right after the fetch is launched, without waiting for it to finish.
        campaignsData.refresh()
    }

    /**
     * Checks the user in to this task at their current location; without a location nothing is
     * sent. [onCheckedIn] runs once the check-in request is done.
     */
    fun checkInUserToTask(onCheckedIn: () -> Unit) {
        viewModelScope.launch {
            userLocationCoroutine(this@CampaignDescriptionViewModel) { latLng ->
                latLng?.let {
                    // A null location launches nothing here, so onCheckedIn is never called in
                    // that case.
                    viewModelScope.launch {
                        validateCampaignTaskCoroutine(this@CampaignDescriptionViewModel, it)
                        onCheckedIn()
                    }
                }
            }
        }
    }

    fun refreshTask() {
        viewModelScope.launch {
            taskState.update { campaignsData.getCampaignTask(taskId) }
        }
    }

    fun clearCampaignState() = campaignsData.clearCampaignState()

}
