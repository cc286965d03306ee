package app.locality.map

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.a1_2
import androidx.compose.runtime.Composer
import smrt.media.wink.jetpack.presentation.model.LocalityMapStationExitsModel
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel

/**
 * Debug row: remove-all and insert-all buttons plus a count of the captured exits.
 */
internal class LocalityMapItemContent(
    private val stationExitsList: List<LocalityMapStationExitsModel>,
    private val viewModel: LocalityMapViewModel,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // When the change flags match and the composer is skipping, the whole group is skipped and
        // nothing is redrawn.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            a1_2.a(
                onClick = LocalityMapLoader(viewModel),
                content = StationExitButtons.removeAllExitsButton,
            )

            // Inserts the list captured at construction.
            a1_2.a(
                onClick = StationExitsLoader(stationExitsList, viewModel),
                content = StationExitButtons.insertAllExitsButton,
            )

            // Shows the size of the captured list, not the number of rows stored in the view
            // model.
            Text(
                text = "Size: ${stationExitsList.size}",
            )
        }
    }
}
