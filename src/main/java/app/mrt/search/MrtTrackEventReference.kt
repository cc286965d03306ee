package app.mrt.search

import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.utils.data.mixpanel.MixPanels

/**
 * Adapts trackEvent into a function value so it can be passed as a tracker.
 */
internal class MrtTrackEventReference(private val model: MixPanelViewModel) :
  (MixPanels.Event, JSONObject) -> Unit {
  override fun invoke(p1: MixPanels.Event, p2: JSONObject) {
    model.trackEvent(p1, p2)
  }
}
