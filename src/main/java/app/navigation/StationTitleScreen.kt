/*
 * Shows a station category screen. It gets a StationViewModel from the parent graph's back stack
 * entry when the destination has a parent route, and from the ambient ViewModelStoreOwner
 * otherwise. It also reads the title argument from the entry and gets an analytics view model from
 * the ambient owner. All three go to StationCategoryScreen together with the nav controller.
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
import app.locality.map.StationCategoryScreen
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

class StationTitleScreen(@JvmField val entryFactory: NavHostController) {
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
            // The parent entry stays cached across recompositions. It is looked up again on the
            // first composition or when entry changes.
            var parent = composer.rememberedValue()
            if (entryChanged || parent === Composer.Empty) {
                parent = entryFactory.getBackStackEntry(route)
                composer.updateRememberedValue(parent)
            }
            val parentEntry = parent as NavBackStackEntry
            created = hiltViewModel<StationViewModel>(parentEntry)
        }
        val viewModel = created as StationViewModel
        // This is null when the entry has no arguments or no title string, and the null is passed
        // on unchanged.
        val title = entry.arguments?.getString("title")
        val owner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        // This view model is always taken from the ambient owner, even when the station view model
        // comes from the parent entry.
        val vm = hiltViewModel<MixPanelViewModel>(owner)
        StationCategoryScreen(
            title,
            viewModel,
            vm as MixPanelViewModel,
            entryFactory
        )
    }
}
