/*
 * Renders the campaign redeem destination: it resolves a CampaignRedeemViewModel from the ambient
 * ViewModelStoreOwner and hands it with the NavHostController to campaignRedeemScreen.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.campaign.description.campaignRedeemScreen
import androidx.hilt.navigation.compose.hiltViewModel as koinGetViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignRedeemViewModel

class CampaignRedeemScreen(private val navController: NavHostController){

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Throws IllegalStateException with this message when the composition provides no owner to
        // scope the view model to.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val campaignRedeemViewModel = koinGetViewModel<CampaignRedeemViewModel>(viewModelStoreOwner = viewModelStoreOwner)
        campaignRedeemScreen(navController,campaignRedeemViewModel)
    }
}
