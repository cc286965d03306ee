/*
 * Adapts MixPanelViewModel.trackEvent to the (EventType, JSONObject) -> Unit type that the actions
 * in this package accept as onMixPanelEvent.
 */
package app.route.search

import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import app.analytics.EventType

class TrackEventAdapter(
    private val viewModel: MixPanelViewModel
) : (EventType, JSONObject) -> Unit {
    override fun invoke(eventType: EventType, params: JSONObject) {
        viewModel.trackEvent(eventType, params)
    }
}
