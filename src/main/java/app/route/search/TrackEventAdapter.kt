package app.route.search

import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.utils.data.mixpanel.MixPanels

class TrackEventAdapter(
    private val viewModel: MixPanelViewModel
) : (MixPanels.Event, JSONObject) -> Unit {
    override fun invoke(eventType: MixPanels.Event, params: JSONObject) {
        // Passes the event and the same params object through without adding fields.
        viewModel.trackEvent(eventType, params)
    }
}
