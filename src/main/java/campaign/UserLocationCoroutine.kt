/*
 * Reads the current location from the view model's repository on the Default dispatcher and hands
 * it to the callback as a LatLng, or null.
 */
package campaign

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignDescriptionViewModel

suspend fun userLocationCoroutine(
    viewModel: CampaignDescriptionViewModel,
    onLocation: (LatLng?) -> Unit
) {
    val location = withContext(Dispatchers.Default) {
        try {
            viewModel.secondaryRepository.getCurrentLocation()
                ?.let { LatLng(it.latitude, it.longitude) }
        } catch (e: SecurityException) {
            // A SecurityException becomes null, so the callback still runs.
            null
        }
    }
    onLocation(location)
}
