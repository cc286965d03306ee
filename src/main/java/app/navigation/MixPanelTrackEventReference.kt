package app.navigation

import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.utils.data.mixpanel.MixPanels

/**
 * Passes each event and its properties to the model unchanged.
 */
class MixPanelTrackEventReference(private val model: MixPanelViewModel) : Function2<MixPanels.Event, JSONObject, Unit> {
    override fun invoke(p0: MixPanels.Event, p1: JSONObject) {
        model.trackEvent(p0, p1)
    }
}
