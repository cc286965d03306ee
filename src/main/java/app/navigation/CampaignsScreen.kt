/*
 * Renders the campaigns destination. It picks a ViewModelStoreOwner, the parent graph's back-stack
 * entry when the destination has a parent route, otherwise the ambient owner. It then resolves the
 * CampaignsViewModel from that owner, writes it into the shared ObjectRef so code holding the same
 * reference can reach it, and draws the campaigns content with it.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.campaign.description.CampaignsScreen as CampaignsScreenContent
import kotlin.jvm.internal.Ref
import androidx.hilt.navigation.compose.hiltViewModel as koinGetViewModel
import smrt.media.wink.jetpack.presentation.model.Deeplink
import smrt.media.wink.jetpack.presentation.viewmodel.campaign.CampaignsViewModel

/**
 * The ref's element is overwritten on every composition, so it holds the view model resolved most
 * recently.
 */
class CampaignsScreen(private val campaignsViewModelRef: Ref.ObjectRef<CampaignsViewModel>, private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        val utm = Deeplink.UTM.getModel(backStackEntry, Deeplink.UtmModel::class.java)
        val campPage = Deeplink.CAMPAIGN_PAGE.getModel(backStackEntry, Deeplink.CampaignPageModel::class.java)

        // Share the view model with the parent graph's entry when there is one
        val parentEntryRoute = backStackEntry.destination.parent?.route
        // With no parent route the view model is scoped to the ambient owner; otherwise it is
        // scoped to the parent graph's entry, so every destination in that graph shares one
        // instance.
        val campaignsViewModel = if (parentEntryRoute == null) {
            val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            koinGetViewModel<CampaignsViewModel>(viewModelStoreOwner = viewModelStoreOwner)
        } else {
            // remember keyed on backStackEntry avoids repeating the back-stack lookup on each
            // recomposition; getBackStackEntry throws IllegalArgumentException if the parent route
            // is not on the back stack.
            val parentEntry = remember(backStackEntry) {
                navController.getBackStackEntry(parentEntryRoute)
            }
            koinGetViewModel<CampaignsViewModel>(viewModelStoreOwner = parentEntry)
        }
        campaignsViewModelRef.element = campaignsViewModel
        CampaignsScreenContent(navController = navController, campaignsViewModel = campaignsViewModel )
    }
}
