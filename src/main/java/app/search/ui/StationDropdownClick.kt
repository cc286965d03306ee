/*
 * Handles a tap on the station dropdown: it navigates to the int_search_by_mrt destination, then
 * logs a CLICK tagged station_dropdown_list naming the station given when the handler was built.
 */
package app.search.ui

import androidx.navigation.NavController
import app.analytics.EventType
import app.analytics.GeneralInfo
import org.json.JSONObject

internal class StationDropdownClick(
    private val navigator: NavController,
    private val onClickEvent: (EventType, JSONObject) -> Unit,
    private val stationName: String,
) : () -> Unit {
    override fun invoke() {
        navigator.navigate(route = "int_search_by_mrt")

        onClickEvent(
            EventType.CLICK,
            GeneralInfo(
                what = "station_dropdown_list",
                name = stationName,
            ).toJson(),
        )
    }
}
