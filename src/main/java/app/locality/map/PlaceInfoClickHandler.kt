/*
 * Builds the place click callback, which copies the clicked item's analytics fields into a new
 * GeneralInfo and sends it as a CLICK event.
 */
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
   * station_name always comes from the current screenName value, whatever info carried; fields not
   * named below are not copied from info.
   */
  override fun invoke(info: GeneralInfo) {
    mixPanelViewModel.trackEvent(
      eventType = EventType.CLICK,
      properties = GeneralInfo(
        what = info.what,
        name = info.name,
        station_name = screenName.value,
        index = info.index,
        url = info.url,
        item_id = info.item_id,
        item_type = info.item_type,
        sponsored = info.sponsored,
        item_id_impressions = info.item_id_impressions,
      ).toJson()
    )
  }
}
