package app.locality.map

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.a1_2
import androidx.compose.runtime.Composer
import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

/**
 * Debug row: remove and insert buttons for station info, plus the size of the captured list.
 */
internal class StationInfoItemContent(
    private val stationInfoList: List<StationInfoModel>,
    private val viewModel: StationInfoViewModel,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // When the change flags match and the composer is skipping, the group is skipped without
        // rebuilding its buttons.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            a1_2.a(
                onClick = StationInfoLoader(viewModel),
                content = StationExitButtons.removeStationInfoButton,
            )
            // Inserts the list captured at construction, even if a newer one exists.
            a1_2.a(
                onClick = StationInfoListLoader(stationInfoList, viewModel),
                content = StationExitButtons.insertStationInfoButton,
            )

            // This count comes from the captured list, not from the stored data.
            Text(
                text = "Size: ${stationInfoList.size}",
            )
        }
    }
}
