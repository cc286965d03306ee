/*
 * Builds the locality map screen from three bundled raw text files. Each file is read line by
 * line, filtered, and mapped through its parser into a list. The three lists fill one padded
 * scrolling column of three items: the nearby places and the exits go with the locality map view
 * model, and the station information goes with the station info view model.
 */
package app.locality.map

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.api.LocalityMapStationExitsParser
import app.api.NonBlankCheck2
import app.api.NonBlankCheck2 as NonBlankCheck
import app.api.NonBlankFilter
import app.api.StationExitsNearbyParser
import app.api.StationInfoParser
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

@Composable
fun LocalityMapScreen(
    localityMapViewModel: LocalityMapViewModel,
    stationInfoViewModel: StationInfoViewModel,
) {
    val context = LocalContext.current
    // Calling toList inside use is required because the line sequence is lazy, and reading it
    // after use has closed the reader would fail.
    val stationExitsNearbyPlaces =
        context.resources
            .openRawResource(R.raw.station_exits_nearby_places)
            .bufferedReader()
            // The first line of each raw file is skipped before parsing.
            .use { it.apply { readLine() }
            .lineSequence()
            .filter(NonBlankCheck)
            .map(StationExitsNearbyParser)
            .toList() }
    // NonBlankCheck is only an import alias of NonBlankCheck2, so this read and the nearby-places
    // read use the same filter.
    val stationExitsList =
        context.resources
            .openRawResource(R.raw.vicinity_map_station_exits)
            .bufferedReader()
            .use { it.apply { readLine() }
            .lineSequence()
            .filter(NonBlankCheck2)
            .map(LocalityMapStationExitsParser)
            .toList() }

    val stationInfoList =
        context.resources
            .openRawResource(R.raw.station_information)
            .bufferedReader()
            .use { it.apply { readLine() }
            .lineSequence()
            .filter(NonBlankFilter)
            .map(StationInfoParser)
            .toList() }

    LazyColumn(
        contentPadding =
            PaddingValues(24.dp, 24.dp, 24.dp, 24.dp),
    ) {
        item {
            StationExitsListContent(
                stationExitsNearbyPlaces,
                localityMapViewModel,
            )
        }
        // LocalityMapItemContent and StationInfoItemContent return a value that is then called
        // here to emit the item, while StationExitsListContent is called directly.
        item { LocalityMapItemContent(stationExitsList, localityMapViewModel)() }
        item { StationInfoItemContent(stationInfoList, stationInfoViewModel)() }
    }
}
