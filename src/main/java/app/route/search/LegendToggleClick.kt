/*
 * Flips map visibility on each tap and reports a legend_button click. Two taps bring the flag back
 * to its starting value.
 */
package app.route.search

import androidx.compose.runtime.MutableState
import org.json.JSONObject
import app.analytics.GeneralInfo
import app.analytics.EventType

internal class LegendToggleClick(
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit,
    private val mapVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        mapVisible.value = !mapVisible.value
        onMixPanelEvent(
            EventType.CLICK,
            GeneralInfo(
                what = "legend_button"
            ).toJson()
        )
    }
}
