/*
 * Adapts MixPanelViewModel.trackEvent to a plain function type, passing the event type and JSON
 * payload through unchanged.
 */
package app.mrt.search

import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import app.analytics.EventType

internal class MrtTrackEventReference(private val model: MixPanelViewModel) :
  (EventType, JSONObject) -> Unit {
  override fun invoke(p1: EventType, p2: JSONObject) {
    model.trackEvent(p1, p2)
  }
}
