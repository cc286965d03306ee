package app.navigation

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.locality.map.StationCategoryScreen
import outline.RememberHelpers
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

/**
 * Category destination: the title argument, a StationViewModel scoped to the parent graph, and a
 * MixPanelViewModel from the ambient owner.
 */
class StationTitleScreen2(@JvmField val entryFactory: NavHostController) : Function3<NavBackStackEntry, Composer, Int, Unit> {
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
            created = ViewModelBinder.createViewModel(owner, composer, 564614654, StationViewModel::class.java, owner, composer)
        } else {
            // The view model is scoped to the back stack entry of the parent graph.
            val entryChanged = RememberHelpers.changedInGroup(composer, 1157296644, entry)
            var parent = composer.rememberedValue()
            // Lookup runs only when the entry changed or nothing is remembered yet.
            if (entryChanged || parent === Composer.Empty) {
                parent = entryFactory.getBackStackEntry(route)
                composer.updateRememberedValue(parent)
            }
            composer.endReplaceableGroup()
            val parentEntry = parent as NavBackStackEntry
            created = ga.r_2.d(
                StationViewModel::class.java, parentEntry,
                NavigationHelpers.createViewModelFactory(composer, 267480820, parentEntry, composer, 564614654),
                composer
            )
        }
        composer.endReplaceableGroup()
        val viewModel = created as StationViewModel
        // Null when the entry has no arguments or no "title" key; StationCategoryScreen receives
        // the null as is.
        val title = entry.arguments?.getString("title")
        // Looked up apart from the station view model, so this MixPanelViewModel never comes from
        // the parent graph's entry, even when a parent route exists.
        composer.startReplaceableGroup(267480820)
        val owner: ViewModelStoreOwner = checkNotNull(a7.a_2.a(composer)) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val factory = androidx.activity.f0_2.i(owner, composer)
        // These start and end calls must stay paired in this order, or remembered slots shift on
        // the next composition.
        composer.startReplaceableGroup(564614654)
        val vm = a7.b_2.b(MixPanelViewModel::class.java, owner, factory, composer)
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        StationCategoryScreen(
            title,
            viewModel,
            vm as MixPanelViewModel,
            entryFactory,
            composer,
            4672
        )
    }
}
