package app.navigation

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.mrt.search.showSearchScreen
import outline.RememberHelpers
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

/**
 * Resolves two view models from the same parent scope and links station info search text to the
 * intelligent search.
 */
class StationInfoRoute2(@JvmField val entryFactory: NavHostController) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(entry: NavBackStackEntry, composer: Composer, changed: Int) {
        composer.startReplaceableGroup(-1207248521)
        // A null parent route falls back to the ambient owner; otherwise the view model is shared
        // through the parent graph's back stack entry.
        val route = entry.destination.parent?.route
        composer.startReplaceableGroup(830439303)
        composer.startReplaceableGroup(406718762)
        // Compared by identity in both lookups below; a match means nothing has been remembered in
        // that slot yet.
        val empty = Composer.Empty
        val created: ViewModel
        if (route == null) {
            composer.startReplaceableGroup(267480820)
            val owner: ViewModelStoreOwner = checkNotNull(a7.a_2.a(composer)) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            created = ViewModelBinder.createViewModel(owner, composer, 564614654, StationInfoViewModel::class.java, owner, composer)
        } else {
            // The view model is scoped to the back stack entry of the parent graph.
            val entryChanged = RememberHelpers.changedInGroup(composer, 1157296644, entry)
            var parent = composer.rememberedValue()
            if (entryChanged || parent === empty) {
                parent = entryFactory.getBackStackEntry(route)
                composer.updateRememberedValue(parent)
            }
            composer.endReplaceableGroup()
            val parentEntry = parent as NavBackStackEntry
            created = ga.r_2.d(
                StationInfoViewModel::class.java, parentEntry,
                NavigationHelpers.createViewModelFactory(composer, 267480820, parentEntry, composer, 564614654),
                composer
            )
        }
        composer.endReplaceableGroup()
        val viewModel = created as StationInfoViewModel
        composer.startReplaceableGroup(-1207248521)
        // Same parent route as above, so both view models come from one owner scope. The group
        // sequence must be identical on every composition so remembered slots line up.
        val searchRoute = entry.destination.parent?.route
        composer.startReplaceableGroup(830439303)
        composer.startReplaceableGroup(406718762)
        val searchCreated: ViewModel
        if (searchRoute == null) {
            composer.startReplaceableGroup(267480820)
            val owner: ViewModelStoreOwner = checkNotNull(a7.a_2.a(composer)) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            searchCreated = ViewModelBinder.createViewModel(owner, composer, 564614654, IntelligentSearchViewModel::class.java, owner, composer)
        } else {
            val entryChanged = RememberHelpers.changedInGroup(composer, 1157296644, entry)
            var parent = composer.rememberedValue()
            // getBackStackEntry throws IllegalArgumentException when the route is not on the back
            // stack, so this runs only when the entry changed or the slot is empty.
            if (entryChanged || parent === empty) {
                parent = entryFactory.getBackStackEntry(searchRoute)
                composer.updateRememberedValue(parent)
            }
            composer.endReplaceableGroup()
            val parentEntry = parent as NavBackStackEntry
            searchCreated = ga.r_2.d(
                IntelligentSearchViewModel::class.java, parentEntry,
                NavigationHelpers.createViewModelFactory(composer, 267480820, parentEntry, composer, 564614654),
                composer
            )
        }
        composer.endReplaceableGroup()
        val searchViewModel = searchCreated as IntelligentSearchViewModel
        // Reassigned on every composition, so the handler always holds the current searchViewModel
        // and controller.
        viewModel.onSearchTextChange = IntelligentSearchTextHandler(searchViewModel, entryFactory)
        // StationInfoSearchTextHandler calls onSearchTextChange at call time, so text goes to the
        // intelligent search handler assigned just above.
        showSearchScreen(
            entryFactory,
            viewModel,
            "int_search_by_mrt_line",
            StationInfoSearchTextHandler(viewModel),
            composer,
            72
        )
    }
}
