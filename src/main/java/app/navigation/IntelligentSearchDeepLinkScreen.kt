package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.search.ui.SearchScreen
import smrt.media.wink.jetpack.presentation.model.Deeplink
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel

/**
 * int_search_result/{query}: submits the query of the route or link once, then shows the search
 * with its results.
 */
class IntelligentSearchDeepLinkScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val parentEntry = entry.destination.parent?.route?.let { parent ->
            remember(entry) { navController.getBackStackEntry(parent) }
        }
        val viewModel: IntelligentSearchViewModel = parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
        val query = entry.arguments?.getString("query")
        LaunchedEffect(query) {
            if (!query.isNullOrBlank()) viewModel.onInternalSearchTextSubmit(query)
        }
        SearchScreen(navController = navController, intSearchViewModel = viewModel, selectedStation = null)
    }
}
