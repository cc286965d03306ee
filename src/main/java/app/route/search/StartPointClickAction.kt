package app.route.search

import org.json.JSONObject
import app.analytics.GeneralInfo
import smrt.media.wink.utils.data.mixpanel.MixPanels

class StartPointClickAction(
    private val analytics: o9.l_2,
    private val onMixPanelEvent: (MixPanels.Event, JSONObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        // navigates to the given route
        o9.l_2.n(
            analytics,
            "route_search_start_point",
            null,
            6
        )
        // This click is tracked only after navigation returns, unlike the home and work buttons,
        // which track first.
        onMixPanelEvent(MixPanels.Event.CLICK, GeneralInfo(what = "search_start_point_bar").toJson())
    }
}
