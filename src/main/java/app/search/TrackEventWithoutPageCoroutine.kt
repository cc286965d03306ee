/*
 * Sends an analytics event named by the event type's value with the given JSON properties, adding
 * no page or element data.
 */
package app.search

import app.analytics.EventType
import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel

class TrackEventWithoutPageCoroutine(
    private val viewModel: MixPanelViewModel,
    private val event: EventType,
    private val properties: JSONObject
) {
    suspend operator fun invoke() = viewModel.mixpanelRepository.trackEvent(
        eventName = event.value,
        eventJsonValues = properties
    )
}
