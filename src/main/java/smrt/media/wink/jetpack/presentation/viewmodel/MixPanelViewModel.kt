package smrt.media.wink.jetpack.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventType
import app.repository.MixpanelRepository
import kotlinx.coroutines.launch
import org.json.JSONObject

class MixPanelViewModel(private val mixpanelRepository: MixpanelRepository) : ViewModel() {

    var currentPage: String? = null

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
}
