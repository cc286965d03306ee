/*
 * Deletes one recent search: it tracks the click with the search term as data, deletes that term
 * through the repository on the IO dispatcher, then notifies the view model.
 */
package app.search

import app.analytics.GeneralInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel

class DeleteRecentSearchCoroutine(
    private val searchTerm: String,
    private val viewModel: IntelligentSearchViewModel
) {
    suspend operator fun invoke() {
        viewModel.mixpanelRepository.trackEvent(
            eventName = "click",
            eventJsonValues = GeneralInfo(
                page = "intelligent_search_screen",
                element = "delete_button",
                data = searchTerm
            ).toJson()
        )

        withContext(context = Dispatchers.IO) {
            viewModel.recentSearchRepository.deleteRecentSearch(searchTerm)
        }

        // This runs only after the deletion finishes, because withContext suspends until the IO
        // block returns.
        viewModel.onRecentSearchDeleted()
    }
}
