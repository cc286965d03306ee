/*
 * Composes the Set Home search, sharing RouteSearchViewModel with the parent graph and wiring
 * submits to DirectionSearchResultHandler, which updates the home place and then navigates
 * according to the openDirectionsAfterSetHome flag.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.route.search.RouteSearchScreen
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

class SetHomeRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Shares the view model with the parent navigation graph when there is one.
        val parentEntry = backStackEntry.destination.parent?.route?.let { parent ->
            remember(backStackEntry) { navController.getBackStackEntry(parent) }
        }
        val routeSearchViewModel: RouteSearchViewModel =
            parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
        // This is read during composition and passed by value, so the handler acts on this
        // snapshot; a flag change without recomposition does not reach it.
        val returnToHome: Boolean = routeSearchViewModel.openDirectionsAfterSetHome.value
        val mixPanelViewModel: MixPanelViewModel = hiltViewModel()
        RouteSearchScreen(
            navController = navController,
            routeSearchViewModel = routeSearchViewModel,
            title = "Set Home",
            placeHolder = "Search home location",
            onMixPanelEvent = SetHomeEventHandler(mixPanelViewModel),
            onSearchSubmit = DirectionSearchResultHandler(
                routeSearchViewModel = routeSearchViewModel,
                returnToHome = returnToHome,
                navController = navController
            )
        )
    }
}
