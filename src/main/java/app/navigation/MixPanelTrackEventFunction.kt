/*
 * Adapts MixPanelViewModel.trackEvent to a plain (EventType, JSONObject) function value, passing
 * both arguments through unchanged.
 */
package app.navigation

import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import app.analytics.EventType

class MixPanelTrackEventFunction(private val model: MixPanelViewModel):(EventType, JSONObject) -> Unit
{
    override fun invoke(event: EventType, properties: JSONObject) {
        model.trackEvent(event, properties)

    }

}
