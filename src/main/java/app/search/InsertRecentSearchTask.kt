/*
 * Saves one search term with its tags to the recent-search repository, then refreshes the view
 * model's recent list.
 */
package app.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.presentation.model.SearchTermResultModel
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel

class InsertRecentSearchTask(
    private val viewModel: IntelligentSearchViewModel,
    private val searchTerm: String,
    private val searchKey: String,
    private val tags: List<String>,
    private val recentTags: List<String>
) {
    suspend fun run() {
        val repository = viewModel.repository
        val item = SearchTermResultModel(searchTerm, searchKey, tags, recentTags)
        // withContext suspends until the insert finishes on the IO dispatcher, so the refresh
        // below sees the new entry.
        withContext(Dispatchers.IO) {
            repository.insert(item)
        }
        viewModel.refreshRecentSearches()
    }
}
