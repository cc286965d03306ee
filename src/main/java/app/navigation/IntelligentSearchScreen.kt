package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.search.ui.SearchScreen
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel

/**
 * intelligent_search: the free-text place search. The view model is shared with the graph, so the
 * MRT pickers and the result route see the same search.
 */
class IntelligentSearchScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val parentEntry = entry.destination.parent?.route?.let { parent ->
            remember(entry) { navController.getBackStackEntry(parent) }
        }
        val viewModel: IntelligentSearchViewModel = parentEntry?.let { hiltViewModel(it) } ?: hiltViewModel()
        SearchScreen(navController = navController, intSearchViewModel = viewModel, selectedStation = null)
    }
}
