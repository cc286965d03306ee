package app.navigation

import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.utils.data.mixpanel.MixPanels

/**
 * Adapts MixPanelViewModel.trackEvent to the onTrack callback type that TabBarClickTracker takes.
 */
class MixPanelTrackEventFunction(private val model: MixPanelViewModel):(MixPanels.Event, JSONObject) -> Unit
{
    override fun invoke(event: MixPanels.Event, properties: JSONObject) {
        model.trackEvent(event, properties)

    }

}
