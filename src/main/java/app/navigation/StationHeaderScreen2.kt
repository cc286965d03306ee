/*
 * Shows the shops screen for a station. It gets a StationViewModel from the parent graph's back
 * stack entry when the destination has a parent route, and from the ambient ViewModelStoreOwner
 * otherwise. It collects the view model's header state as Compose state and passes the first
 * header item's shop URL, or null, to ShopsScreen together with the nav controller.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.locality.map.ShopsScreen
import smrt.media.wink.jetpack.domain.models.StationHeaderState
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

class StationHeaderScreen2(@JvmField val entryFactory: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val composer = currentComposer
        val route = entry.destination.parent?.route
        val created: ViewModel
        if (route == null) {
            val owner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            created = hiltViewModel<StationViewModel>(owner)
        } else {
            // The view model is scoped to the back stack entry of the parent graph.
            val entryChanged = composer.changed(entry)
            // The parent entry is cached in the composition. It is looked up again only on the
            // first composition, when the cache holds Composer.Empty, or when entry changes.
            var parent = composer.rememberedValue()
            if (entryChanged || parent === Composer.Empty) {
                parent = entryFactory.getBackStackEntry(route)
                composer.updateRememberedValue(parent)
            }
            val parentEntry = parent as NavBackStackEntry
            created = hiltViewModel<StationViewModel>(parentEntry)
        }
        // collectAsState subscribes to the header state, so each new value recomposes this screen
        // and the URL is read again.
        val voucherUiData = (created as StationViewModel).headerState.collectAsState()
        (voucherUiData.value as StationHeaderState).data?.data?.firstOrNull()?.shopUrl
        // Any null link in this chain makes shopUrl null, and so does an empty list, because
        // firstOrNull returns null.
        val shopUrl = (voucherUiData.value as StationHeaderState).data?.data?.firstOrNull()?.shopUrl
        ShopsScreen(
            shopUrl,
            entryFactory
        )
    }
}
