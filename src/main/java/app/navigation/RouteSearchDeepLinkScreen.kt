package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.route.search.DirectionsScreen
import kotlinx.coroutines.CoroutineScope
import smrt.media.wink.jetpack.presentation.model.Deeplink
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

/**
 * route_search_directions/{destination}: fills the start and end points from the link once, then
 * shows the directions.
 */
class RouteSearchDeepLinkScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val parentEntry = entry.destination.parent?.route?.let { parent ->
            remember(entry) { navController.getBackStackEntry(parent) }
        }
        val routeSearchViewModel: RouteSearchViewModel = parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
        val deeplinkModel = remember(entry) {
            Deeplink.ROUTE_SEARCH.getModel(entry, Deeplink.RouteSearchModel::class.java)
        }
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(
            deeplinkModel,
            block = RouteSearchDeeplinkContinuation(null, deeplinkModel, routeSearchViewModel)
                as suspend CoroutineScope.() -> Unit
        )
        DirectionsScreen(navController = navController, routeSearchViewModel = routeSearchViewModel)
    }
}
