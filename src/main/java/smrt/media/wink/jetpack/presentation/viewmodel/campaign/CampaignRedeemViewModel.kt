/*
 * Exposes the repository's redeem state unchanged and holds no state of its own.
 */
package smrt.media.wink.jetpack.presentation.viewmodel.campaign

import androidx.lifecycle.ViewModel
import app.checkin.CheckInRepository as CampaignRepository

class CampaignRedeemViewModel(
    campaignsData: CampaignRepository
) : ViewModel() {
    val redeemState = campaignsData.redeemState
}
