package app.route.search

import org.json.JSONObject
import app.analytics.GeneralInfo
import smrt.media.wink.utils.data.mixpanel.MixPanels

class SetWorkClickAction(
    private val analytics: o9.l_2,
    private val onMixPanelEvent: (MixPanels.Event, JSONObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        // The click is tracked before navigating, so the event is already sent even if navigation
        // throws.
        onMixPanelEvent(MixPanels.Event.CLICK, GeneralInfo(what = "set_work_button").toJson())
        // navigates to the given route
        o9.l_2.n(
            analytics,
            "route_search_work",
            null,
            6
        )
    }
}
