package app.checkin

import app.api.FlowResult
import app.api.ResourceState
import app.repository.CampaignDetailFlow
import app.repository.CampaignStateFlow
import app.repository.CheckInCampaignFlow
import app.repository.VitalDataSource
import app.session.SessionMutationService
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.data.remote.model.CampaignDetailModel
import smrt.media.wink.jetpack.data.remote.model.CampaignStateModel
import smrt.media.wink.jetpack.data.remote.model.CampaignTaskModel

/**
 * Campaign data and task check-in, over the Vital API, with the session service of the signed-in user.
 * The campaign screens share one instance: the campaign on screen ([selectedId]), its detail, the
 * user's state in it and the result of the last task check-in. State calls carry the user's auth token.
 */
class CheckInRepository(
    val dataSource: VitalDataSource,
    val sessionService: SessionMutationService,
) {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    val selectedId = MutableStateFlow<String?>(null)

    val campaignDetail = MutableStateFlow(ResourceState<CampaignDetailModel>())
    val campaignDetailFlow: StateFlow<ResourceState<CampaignDetailModel>> = campaignDetail.asStateFlow()

    val campaignState = MutableStateFlow(ResourceState<CampaignStateModel>())
    val campaignStateFlow: StateFlow<ResourceState<CampaignStateModel>> = campaignState.asStateFlow()

    /** The redeemed rewards come with the campaign state. */
    val redeemState: StateFlow<ResourceState<CampaignStateModel>> = campaignStateFlow

    /** The result of the last task check-in (see [CheckInEmitter]). */
    val resourceState = MutableStateFlow(ResourceState<CampaignTaskModel>())

    private suspend fun authToken(): String = sessionService.preferencesStore.dataStore.data.first().authToken

    private fun <T> FlowResult<T>.toResourceState(): ResourceState<T> = when (this) {
        is FlowResult.Loading -> ResourceState(isLoading = true)
        is FlowResult.Success -> ResourceState(data = data)
        is FlowResult.Failure -> ResourceState(hasError = true, errorMessage = message)
    }

    /** Starts a new campaign page: the detail and state of the previous campaign are dropped. */
    suspend fun fetchCampaigns() {
        campaignDetail.value = ResourceState(isLoading = true)
        campaignState.value = ResourceState(isLoading = true)
    }

    /** Loads the detail of campaign [id]; [onLoaded] runs once it has arrived. */
    suspend fun loadCampaign(id: String, onLoaded: () -> Unit) {
        CampaignDetailFlow(dataSource, id)().collect { result ->
            campaignDetail.value = result.toResourceState()
            if (result is FlowResult.Success) onLoaded()
        }
    }

    /** Loads the user's state in campaign [id]: checked-in tasks, button status, redeemed rewards. */
    suspend fun refreshState(id: String) {
        CampaignStateFlow(dataSource, id, authToken())().collect { result ->
            campaignState.value = result.toResourceState()
        }
    }

    /** Reloads the campaign on screen and the user's state in it. */
    fun refresh() {
        val id = selectedId.value ?: return
        scope.launch {
            loadCampaign(id) {}
            refreshState(id)
        }
    }

    /** The task [taskId] of the campaign on screen, as loaded. */
    fun getTask(taskId: String): CampaignDetailModel.Task? =
        campaignDetail.value.data?.tasks?.firstOrNull { it.id == taskId }

    /** The task [taskId], loading the campaign on screen first if its detail is not there yet. */
    suspend fun getCampaignTask(taskId: String): CampaignDetailModel.Task? {
        val id = selectedId.value
        if (campaignDetail.value.data == null && id != null) loadCampaign(id) {}
        return getTask(taskId)
    }

    /** Checks the user in to task [taskId] at [latLng]; [onCheckedIn] runs after a successful check-in. */
    suspend fun validateTask(taskId: String, latLng: LatLng, onCheckedIn: () -> Unit) {
        val id = selectedId.value ?: return
        CheckInCampaignFlow(dataSource, id, taskId, authToken(), latLng)()
            .collect(CheckInEmitter(this, taskId, onCheckedIn))
    }

    /** Forgets the result of the last check-in. */
    fun clearCampaignState() {
        resourceState.value = ResourceState()
    }
}
