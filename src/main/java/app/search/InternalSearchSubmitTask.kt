/*
 * Handles a submitted search. A blank query does nothing and any other query is recorded. Unless
 * the source is "mrt", the query also becomes the search state and starts a station-name search.
 */
package app.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel

class InternalSearchSubmitTask(
    private val query: String,
    private val viewModel: IntelligentSearchViewModel,
    private val source: String,
    private val tags: List<String>,
    private val recentTags: List<String>
) {
    fun run() {
        if (!query.isBlank()) {
            viewModel.recordSearch(query, source, tags, recentTags)
            if (source != "mrt") {
                val searchState = viewModel.searchState
                // compareAndSet fails if another writer changed the state after it was read. The
                // loop then reads it again and retries until the query is stored.
                do {
                    val oldValue = searchState.value
                    val newValue = query
                } while (!searchState.compareAndSet(oldValue, newValue))

                val viewModelScope = viewModel.viewModelScope
                // The search runs in viewModelScope, so run returns without waiting, and the
                // search is cancelled when the view model is cleared.
                viewModelScope.launch {
                    val stationSearchCoroutine = StationNameSearchCoroutine(query, viewModel)
                    stationSearchCoroutine.run()
                }
            }
        }
    }
}
