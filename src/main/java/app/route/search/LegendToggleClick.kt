package app.route.search

import androidx.compose.runtime.MutableState
import org.json.JSONObject
import app.analytics.GeneralInfo
import smrt.media.wink.utils.data.mixpanel.MixPanels

internal class LegendToggleClick(
    private val onMixPanelEvent: (MixPanels.Event, JSONObject) -> Unit,
    private val mapVisible: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The flag flips before logging, and the event does not record the new state.
        mapVisible.value = !mapVisible.value
        onMixPanelEvent(
            MixPanels.Event.CLICK,
            GeneralInfo(
                what = "legend_button"
            ).toJson()
        )
    }
}
