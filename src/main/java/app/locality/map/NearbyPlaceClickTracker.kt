/*
 * Logs a click by copying selected fields of the incoming GeneralInfo into a new GeneralInfo,
 * replacing station_name with the current page name and sending its JSON to trackEvent. Fields of
 * info not listed here, such as page, are not carried over.
 */
package app.locality.map

import androidx.compose.runtime.MutableState
import app.analytics.EventType
import app.analytics.GeneralInfo
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel

internal class NearbyPlaceClickTracker(
    private val viewModel: MixPanelViewModel,
    private val pageNameState: MutableState<String>,
) : (GeneralInfo) -> Unit {
    @Suppress("LocalVariableName")
    override fun invoke(info: GeneralInfo) {
        val _what = info.what
        val _name = info.name
        val _url = info.url
        val _index = info.index
        val _sponsored = info.sponsored
        // Read when the click happens; it replaces any station_name the caller put in info.
        val stationName = pageNameState.value
        val _itemId = info.item_id
        val _itemType = info.item_type
        val _itemIdImpressions = info.item_id_impressions
        val json = GeneralInfo(
            what = _what,
            name = _name,
            station_name = stationName,
            index = _index,
            url = _url,
            item_id = _itemId,
            item_type = _itemType,
            sponsored = _sponsored,
            item_id_impressions = _itemIdImpressions
        ).toJson()
        // The event type is always CLICK, whatever the incoming what value says.
        viewModel.trackEvent(EventType.CLICK, json)
    }
}
