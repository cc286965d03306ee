/*
 * Shows the station search screen keyed as int_search_by_mrt_line. It gets a StationInfoViewModel
 * and an IntelligentSearchViewModel, each from the parent graph's back stack entry when the
 * destination has a parent route, and from the ambient ViewModelStoreOwner otherwise. It then
 * assigns an IntelligentSearchTextHandler, built over the search view model and the nav
 * controller, to the station view model's onSearchTextChange. Only after that is showSearchScreen
 * composed, with a StationInfoSearchTextHandler over the station view model.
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
import app.mrt.search.showSearchScreen
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

class StationInfoRoute2(@JvmField val entryFactory: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val composer = currentComposer
        val route = entry.destination.parent?.route
        // Captured once so that both lookups below can compare remembered values against it by
        // identity.
        val empty = Composer.Empty
        val created: ViewModel
        if (route == null) {
            val owner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            created = hiltViewModel<StationInfoViewModel>(owner)
        } else {
            // The view model is scoped to the back stack entry of the parent graph.
            val entryChanged = composer.changed(entry)
            // The value is Composer.Empty on the first composition, which forces getBackStackEntry
            // to run and its result to be stored.
            var parent = composer.rememberedValue()
            if (entryChanged || parent === empty) {
                parent = entryFactory.getBackStackEntry(route)
                composer.updateRememberedValue(parent)
            }
            val parentEntry = parent as NavBackStackEntry
            created = hiltViewModel<StationInfoViewModel>(parentEntry)
        }
        val viewModel = created as StationInfoViewModel
        // Same parent route as above, so both view models come from one owner scope.
        val searchRoute = entry.destination.parent?.route
        val searchCreated: ViewModel
        if (searchRoute == null) {
            val owner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            searchCreated = hiltViewModel<IntelligentSearchViewModel>(owner)
        } else {
            // Repeats the cached parent-entry lookup of the first branch, this time to get the
            // search view model.
            val entryChanged = composer.changed(entry)
            var parent = composer.rememberedValue()
            if (entryChanged || parent === empty) {
                parent = entryFactory.getBackStackEntry(searchRoute)
                composer.updateRememberedValue(parent)
            }
            val parentEntry = parent as NavBackStackEntry
            searchCreated = hiltViewModel<IntelligentSearchViewModel>(parentEntry)
        }
        val searchViewModel = searchCreated as IntelligentSearchViewModel
        // This runs on every composition and replaces any handler the view model held before.
        viewModel.onSearchTextChange = IntelligentSearchTextHandler(searchViewModel, entryFactory)
        showSearchScreen(
            entryFactory,
            viewModel,
            "int_search_by_mrt_line",
            StationInfoSearchTextHandler(viewModel)
        )
    }
}
