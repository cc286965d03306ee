/*
 * Builds the start-point route search destination. It gets a RouteSearchViewModel from the parent
 * navigation graph's back stack entry when the destination has a parent route, and from the
 * ambient ViewModelStoreOwner otherwise. It gets an analytics view model from the ambient owner.
 * Small function objects for event tracking, reset and start-point selection are built around
 * these view models and handed to ShowRouteSearch.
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
import app.route.search.ShowRouteSearch
import app.navigation.MixPanelTrackEventReference as RouteSearchTrackEventReference
import app.navigation.RouteSearchResetAction2 as RouteSearchResetAction
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

class RouteSearchScreen2(@JvmField val entryFactory: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val composer = currentComposer
        // A null parent route means there is no enclosing graph entry to scope the view model to.
        val route = entry.destination.parent?.route
        val created: ViewModel
        if (route == null) {
            // checkNotNull throws IllegalStateException with this message when no owner is
            // provided.
            val owner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            created = hiltViewModel<RouteSearchViewModel>(owner)
        } else {
            // The view model is scoped to the back stack entry of the parent graph.
            val entryChanged = composer.changed(entry)
            // On the first composition this is Composer.Empty. The parent entry is looked up then,
            // or whenever entry differs from the last composition, and reused from the cache
            // otherwise.
            var parent = composer.rememberedValue()
            if (entryChanged || parent === Composer.Empty) {
                parent = entryFactory.getBackStackEntry(route)
                composer.updateRememberedValue(parent)
            }
            val parentEntry = parent as NavBackStackEntry
            created = hiltViewModel<RouteSearchViewModel>(parentEntry)
        }
        val vm = created as RouteSearchViewModel
        val owner2: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val vm2 = hiltViewModel<MixPanelViewModel>(owner2)
        val mixPanelViewModel = vm2 as MixPanelViewModel
        // Set again on every composition, before the tracking callback is built and passed on.
        mixPanelViewModel.screenName = "route_search_start_screen"
        ShowRouteSearch(
            entryFactory,
            vm,
            "Search Start Point",
            RouteSearchTrackEventReference(mixPanelViewModel),
            RouteSearchResetAction(vm),
            StartPointSelectedHandler(vm)
        )
    }
}
