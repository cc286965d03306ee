package app.navigation

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.mrt.search.StationSearchPage
import outline.RememberHelpers
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

/**
 * Station search destination; with a parent route, the view model comes from the parent graph's
 * entry, so siblings under that graph get the same instance.
 */
class StationInfoScreen2(@JvmField val entryFactory: NavHostController) : Function3<NavBackStackEntry, Composer, Int, Unit> {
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
            created = ViewModelBinder.createViewModel(owner, composer, 564614654, StationInfoViewModel::class.java, owner, composer)
        } else {
            // The view model is scoped to the back stack entry of the parent graph.
            val entryChanged = RememberHelpers.changedInGroup(composer, 1157296644, entry)
            var parent = composer.rememberedValue()
            // Re-resolving only on change keeps the same parent entry, and so the same view model,
            // across recompositions.
            if (entryChanged || parent === Composer.Empty) {
                parent = entryFactory.getBackStackEntry(route)
                composer.updateRememberedValue(parent)
            }
            composer.endReplaceableGroup()
            val parentEntry = parent as NavBackStackEntry
            created = ga.r_2.d(
                StationInfoViewModel::class.java, parentEntry,
                NavigationHelpers.createViewModelFactory(
                    composer,
                    267480820,
                    parentEntry,
                    composer,
                    564614654
                ), composer
            )
        }
        composer.endReplaceableGroup()
        val vm = created as StationInfoViewModel
        // The handler calls the view model's current onSearchTextChange when each change happens.
        StationSearchPage.StationSearchScreen(
            entryFactory,
            vm,
            StationInfoTextChangeHandler(vm),
            composer,
            72
        )
    }
}
