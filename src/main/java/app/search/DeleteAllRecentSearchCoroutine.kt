/*
 * Records a click on the delete-all button of the intelligent search screen, sending the recent
 * search texts joined with commas, then starts their removal in a separate coroutine.
 */
package app.search

import androidx.lifecycle.viewModelScope
import app.analytics.GeneralInfo
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel

class DeleteAllRecentSearchCoroutine(
    private val viewModel: IntelligentSearchViewModel
) {
    suspend operator fun invoke() {
        viewModel.mixpanelRepository.trackEvent(
            eventName = "click",
            eventJsonValues = GeneralInfo(
                page = "intelligent_search_screen",
                element = "delete_all_button",
                data = viewModel.recentSearches.value.joinToString { search ->
                    search.resultText
                }
            ).toJson()
        )

        // This is not awaited, so invoke returns once tracking ends while removal runs on in
        // viewModelScope.
        viewModel.viewModelScope.launch {
            RemoveAllRecentSearchCoroutine(viewModel)()
        }
    }
}
