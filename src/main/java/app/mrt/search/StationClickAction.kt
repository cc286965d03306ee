/*
 * Handles a tap on a station in the search list. It logs a click event built from the station and
 * the previous screen, then passes the station name to onNameClick, so the event is always sent
 * before the callback runs.
 */
package app.mrt.search

import org.json.JSONObject
import smrt.media.wink.jetpack.data.remote.model.StationInfoModel
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel
import app.analytics.EventType

internal class StationClickAction(
  private val mixPanel: MixPanelViewModel,
  private val viewModel: StationInfoViewModel,
  private val station: StationInfoModel,
  private val onNameClick: (String) -> Unit,
) : kotlin.jvm.functions.Function0<Unit> {
  override fun invoke() {
    val source = viewModel.previousScreen.value
    // Blank line entries are dropped and the rest are joined with ", ". For example, ["A", " ",
    // "B"] gives "A, B".
    val lineCode = station.lines
      .filterNot { it.isBlank() }
      .joinToString()
    val stationCode = station.name
    val location = "search_list"

    val json = JSONObject()
    json.put("page", null)
    json.put("what", location)
    // Optional keys are added only when they have values, so an empty line list or a missing
    // previous screen leaves them out of the payload.
    if (lineCode != "") {
      json.put("line_code", lineCode)
    }
    if (source != null) {
      json.put("previous_screen", source)
    }
    if (stationCode != null) {
      json.put("station_name", stationCode)
    }
    mixPanel.trackEvent(EventType.CLICK, json)
    onNameClick(station.name)
  }
}
