/*
 * Adapts a MixPanelViewModel to the (EventType, JSONObject) callback that click handlers take as
 * onTrack, forwarding each call unchanged.
 */
package app.home.ui

import app.analytics.EventType
import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel

class MixPanelTrackFunction(
    private val model: MixPanelViewModel
) : (EventType, JSONObject) -> Unit {
    override fun invoke(event: EventType, properties: JSONObject) {
        model.trackEvent(event, properties)
    }
}
