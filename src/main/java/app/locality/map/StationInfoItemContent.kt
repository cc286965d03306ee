/*
 * Composable callable object with two buttons and a count for station info. One button removes
 * stored info via StationInfoLoader, and the other inserts this list via StationInfoListLoader.
 */
package app.locality.map

import androidx.compose.material3.Text
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

internal class StationInfoItemContent(
    private val stationInfoList: List<StationInfoModel>,
    private val viewModel: StationInfoViewModel,
) {
    @Composable
    operator fun invoke() {
        run {
            Button(
                onClick = StationInfoLoader(viewModel),
                content = removeStationInfoButton,
            )
            Button(
                onClick = StationInfoListLoader(stationInfoList, viewModel),
                content = insertStationInfoButton,
            )

            // Counts the list handed to this object rather than what the buttons have stored.
            Text(
                text = "Size: ${stationInfoList.size}",
            )
        }
    }
}
