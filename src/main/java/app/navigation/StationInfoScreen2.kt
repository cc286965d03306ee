/*
 * Shows the station search screen. It gets a StationInfoViewModel from the parent navigation
 * graph's back stack entry when the destination has a parent route, and from the ambient
 * ViewModelStoreOwner otherwise. It passes that view model to StationSearchScreen, together with
 * the nav controller and a handler that sends each text change to the same view model.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.mrt.search.StationSearchScreen
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

class StationInfoScreen2(@JvmField val entryFactory: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val composer = currentComposer
        val route = entry.destination.parent?.route
        val created: ViewModel
        if (route == null) {
            // Throws IllegalStateException with this message if no owner is provided.
            val owner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            created = hiltViewModel<StationInfoViewModel>(owner)
        } else {
            // The view model is scoped to the back stack entry of the parent graph.
            val entryChanged = composer.changed(entry)
            // This is the cached parent entry. It is looked up again only on the first
            // composition, when it is Composer.Empty, or when entry changes.
            var parent = composer.rememberedValue()
            if (entryChanged || parent === Composer.Empty) {
                parent = entryFactory.getBackStackEntry(route)
                composer.updateRememberedValue(parent)
            }
            val parentEntry = parent as NavBackStackEntry
            created = hiltViewModel<StationInfoViewModel>(parentEntry)
        }
        val vm = created as StationInfoViewModel
        StationSearchScreen(
            entryFactory,
            vm,
            StationInfoTextChangeHandler(vm)
        )
    }
}
