package app.locality.map

import androidx.compose.runtime.MutableState
import app.analytics.EventType
import app.analytics.GeneralInfo
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel

/**
 * Logs a click on a place, adding the current screen name to the clicked item's info.
 */
class PlaceInfoClickHandler(
  private val mixPanelViewModel: MixPanelViewModel,
  private val screenName: MutableState<String>,
) : (GeneralInfo) -> Unit {
  /**
   * Copies only the listed fields from info into a new GeneralInfo and replaces stationName with
   * this screen's current name.
   */
  override fun invoke(info: GeneralInfo) {
    mixPanelViewModel.track(
      eventType = EventType.CLICK,
      eventProperties = GeneralInfo(
        what = info.what,
        name = info.name,
        stationName = screenName.value,
        index = info.index,
        url = info.url,
        itemId = info.itemId,
        itemType = info.itemType,
        sponsored = info.sponsored,
        itemIdImpressions = info.itemIdImpressions,
      ).toJson()
    )
  }
}
