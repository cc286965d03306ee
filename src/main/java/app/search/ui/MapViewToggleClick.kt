/*
 * Forwards a map-view toggle change to onToggle, then logs a CLICK event tagged map_view_toggle
 * that carries the new checked state.
 */
package app.search.ui

import app.analytics.EventType
import app.analytics.GeneralInfo
import org.json.JSONObject

internal class MapViewToggleClick(
    private val onToggle: (Boolean) -> Unit,
    private val onClickEvent: (EventType, JSONObject) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        onToggle(checked)

        onClickEvent(
            EventType.CLICK,
            GeneralInfo(
                what = "map_view_toggle",
                state = checked,
            ).toJson(),
        )
    }
}
