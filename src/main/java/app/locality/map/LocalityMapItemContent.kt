/*
 * Composable callable object that shows two buttons and a count for a list of station exits. One
 * button clears stored exits via LocalityMapLoader, and the other inserts this list via
 * StationExitsLoader. Each click only launches work in the view model's scope, so the UI never
 * waits on it.
 */
package app.locality.map

import androidx.compose.material3.Text
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import smrt.media.wink.jetpack.presentation.model.LocalityMapStationExitsModel
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel

internal class LocalityMapItemContent(
    private val stationExitsList: List<LocalityMapStationExitsModel>,
    private val viewModel: LocalityMapViewModel,
) {
    @Composable
    operator fun invoke() {
        run {
            Button(
                onClick = LocalityMapLoader(viewModel),
                content = removeAllExitsButton,
            )

            Button(
                onClick = StationExitsLoader(stationExitsList, viewModel),
                content = insertAllExitsButton,
            )

            // Shows the size of the list handed in, not what the buttons have stored.
            Text(
                text = "Size: ${stationExitsList.size}",
            )
        }
    }
}
