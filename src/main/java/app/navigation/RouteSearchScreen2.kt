package app.navigation

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.route.search.RouteSearchScreen
import outline.RememberHelpers
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

/**
 * Start point search destination: RouteSearchViewModel is scoped like the other routes, while
 * MixPanelViewModel always comes from the ambient owner.
 */
class RouteSearchScreen2(@JvmField val entryFactory: NavHostController) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(entry: NavBackStackEntry, composer: Composer, changed: Int) {
        composer.startReplaceableGroup(-1207248521)
        val route = entry.destination.parent?.route
        composer.startReplaceableGroup(830439303)
        composer.startReplaceableGroup(406718762)
        val created: ViewModel
        if (route == null) {
            composer.startReplaceableGroup(267480820)
            val owner: ViewModelStoreOwner = checkNotNull(a7.a_2.a(composer)) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            created = ViewModelBinder.createViewModel(owner, composer, 564614654, RouteSearchViewModel::class.java, owner, composer)
        } else {
            // The view model is scoped to the back stack entry of the parent graph.
            val entryChanged = RememberHelpers.changedInGroup(composer, 1157296644, entry)
            var parent = composer.rememberedValue()
            // Lookup happens only when the entry changed or the slot is still empty.
            if (entryChanged || parent === Composer.Empty) {
                parent = entryFactory.getBackStackEntry(route)
                composer.updateRememberedValue(parent)
            }
            composer.endReplaceableGroup()
            val parentEntry = parent as NavBackStackEntry
            created = ga.r_2.d(RouteSearchViewModel::class.java, parentEntry, NavigationHelpers.createViewModelFactory(composer, 267480820, parentEntry, composer, 564614654), composer)
        }
        composer.endReplaceableGroup()
        val vm = created as RouteSearchViewModel
        // Resolved apart from the parent route, so this MixPanelViewModel is never taken from the
        // parent graph's entry.
        composer.startReplaceableGroup(267480820)
        val owner2: ViewModelStoreOwner = checkNotNull(a7.a_2.a(composer)) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val factory = androidx.activity.f0_2.i(owner2, composer)
        composer.startReplaceableGroup(564614654)
        val vm2 = a7.b_2.b(MixPanelViewModel::class.java, owner2, factory, composer)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        val mixPanelViewModel = vm2 as MixPanelViewModel
        // Set on every composition before the screen runs; matches the name
        // StartPointSelectedHandler passes to selectStartPoint.
        mixPanelViewModel.screenName = "route_search_start_screen"
        RouteSearchScreen.ShowRouteSearch(
            entryFactory,
            vm,
            "Search Start Point",
            RouteSearchTrackEventReference(mixPanelViewModel),
            RouteSearchResetAction(vm),
            StartPointSelectedHandler(vm),
            composer,
            456,
            0
        )
    }
}
