package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventType
import app.repository.MixpanelRepository
import kotlinx.coroutines.launch
import org.json.JSONObject

class MixPanelViewModel(val mixpanelRepository: MixpanelRepository) : ViewModel() {

    var currentPage: String? = null

    // Screens name the page under several names; all of them are this one page.
    var screenName: String? by ::currentPage
    var pageName: String? by ::currentPage
    var trackingId: String? by ::currentPage
    var previousScreen: String? by ::currentPage

    /**
     * The page is read when the coroutine runs, not at call time, and is written into the caller's
     * object, replacing any existing "page" key.
     */
    fun trackEvent(eventType: EventType, properties: JSONObject = JSONObject()) {
        viewModelScope.launch {
            currentPage?.let {
                properties.put("page", it)
            }

            mixpanelRepository.trackEvent(eventType.value, properties)
        }
    }

    fun track(eventType: EventType, properties: JSONObject) = trackEvent(eventType, properties)

    /** Tracks the event as given, without the current page. */
    fun trackEventWithoutPage(eventType: EventType, properties: JSONObject) {
        viewModelScope.launch { mixpanelRepository.trackEvent(eventType.value, properties) }
    }

    fun logEvent(eventType: EventType, eventJson: JSONObject = JSONObject()) = trackEvent(eventType, eventJson)

    fun logEvent(eventName: String, properties: Map<String, Any?>) {
        viewModelScope.launch {
            val json = JSONObject(properties)
            currentPage?.let { json.put("page", it) }
            mixpanelRepository.trackEvent(eventName, json)
        }
    }

    fun trackScreen(eventType: EventType) = trackEvent(eventType)

    fun exitScreen(eventType: EventType) = trackEvent(eventType)

    /** Tracks the event, then forgets the page so the next screen starts without one. */
    fun trackAndClearPrevious(eventType: EventType) {
        trackEvent(eventType)
        currentPage = null
    }
}
