package app.navigation

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.locality.map.ShopsScreen
import outline.RememberHelpers
import smrt.media.wink.jetpack.domain.models.StationHeaderState
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

/**
 * Destination body that resolves a StationViewModel and shows ShopsScreen for the first entry of
 * the station header data.
 */
class StationHeaderScreen2(@JvmField val entryFactory: NavHostController) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(entry: NavBackStackEntry, composer: Composer, changed: Int) {
        composer.startReplaceableGroup(-1207248521)
        // A null parent route means there is no enclosing graph, so the view model comes from the
        // ambient owner instead of a parent entry.
        val route = entry.destination.parent?.route
        composer.startReplaceableGroup(830439303)
        composer.startReplaceableGroup(406718762)
        val created: ViewModel
        if (route == null) {
            composer.startReplaceableGroup(267480820)
            // checkNotNull throws IllegalStateException with this message when no owner is found.
            val owner: ViewModelStoreOwner = checkNotNull(a7.a_2.a(composer)) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            created = ViewModelBinder.createViewModel(owner, composer, 564614654, StationViewModel::class.java, owner, composer)
        } else {
            // The view model is scoped to the back stack entry of the parent graph.
            val entryChanged = RememberHelpers.changedInGroup(composer, 1157296644, entry)
            var parent = composer.rememberedValue()
            // The parent entry is looked up again only when the entry changed or nothing is
            // remembered yet; otherwise the remembered entry is reused across recompositions.
            if (entryChanged || parent === Composer.Empty) {
                parent = entryFactory.getBackStackEntry(route)
                composer.updateRememberedValue(parent)
            }
            composer.endReplaceableGroup()
            val parentEntry = parent as NavBackStackEntry
            created = ga.r_2.d(
                StationViewModel::class.java, parentEntry,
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
        val voucherUiData = xf.d0_2.g((created as StationViewModel).stationHeaderState, composer)
        (voucherUiData.value as StationHeaderState).data?.data?.firstOrNull()?.shopUrl
        // Null when the header state has no data or its list is empty; ShopsScreen receives that
        // null as is.
        val shopUrl = (voucherUiData.value as StationHeaderState).data?.data?.firstOrNull()?.shopUrl
        ShopsScreen(
            shopUrl,
            entryFactory,
            composer,
            64
        )
    }
}
