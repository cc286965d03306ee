/*
 * Shows LocalityMapScreen for a navigation entry and obtains both of its view models through Hilt.
 * The entry parameter itself is not read.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.locality.map.LocalityMapScreen
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

internal class LocalityMapContent {

    @Composable
    operator fun invoke(
        navBackStackEntry: NavBackStackEntry
    ) {
        // With no owner argument, hiltViewModel() scopes each view model to the current back stack
        // entry. Both are kept while this destination stays on the stack.
        val viewModel: StationInfoViewModel = hiltViewModel()
        val localityMapViewModel: LocalityMapViewModel = hiltViewModel()
        LocalityMapScreen(
            localityMapViewModel = localityMapViewModel,
            stationInfoViewModel = viewModel
        )
    }

    companion object {
        val instance = LocalityMapContent()
    }
}
