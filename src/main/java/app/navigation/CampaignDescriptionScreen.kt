/*
 * Renders the campaign description destination by resolving a CampaignDescriptionViewModel from
 * the ambient ViewModelStoreOwner and passing it with the NavHostController to DescriptionScreen.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.campaign.description.DescriptionScreen
import androidx.hilt.navigation.compose.hiltViewModel as koinGetViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignDescriptionViewModel

class CampaignDescriptionScreen(private val navController: NavHostController){

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // checkNotNull throws IllegalStateException with this message when no owner is provided,
        // instead of scoping the view model to nothing.
        val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // Resolved per owner, so recompositions under the same owner get the same instance.
        val campaignDescriptionViewModel = koinGetViewModel<CampaignDescriptionViewModel>(viewModelStoreOwner = viewModelStoreOwner)
        DescriptionScreen(navController = navController,
            campaignDescriptionViewModel = campaignDescriptionViewModel
        )

    }
}
