/*
 * Validates the view model's current task at the given position, then copies the data source's
 * version of that task into taskState in the completion callback.
 */
package campaign

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.update
import smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignDescriptionViewModel

suspend fun validateCampaignTaskCoroutine(model: CampaignDescriptionViewModel, latLng: LatLng) {
    model.campaignsData.validateTask(
        model.taskId, latLng,
    ) {
        model.taskState.update { model.campaignsData.getTask(model.taskId) }
    }
}
