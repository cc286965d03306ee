/*
 * Passes each event type and JSON properties pair unchanged to the wrapped analytics view model,
 * so tracking can be handed around as a plain function.
 */
package app.navigation

import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import app.analytics.EventType

class MixPanelTrackEventReference(private val model: MixPanelViewModel) : Function2<EventType, JSONObject, Unit> {
    override fun invoke(p0: EventType, p1: JSONObject) {
        model.trackEvent(p0, p1)
    }
}
