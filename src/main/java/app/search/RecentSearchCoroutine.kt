/*
 * Reads all recent searches on the IO dispatcher, then assigns the list to recentSearchFlow back
 * in the caller's context.
 */
package app.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel

suspend fun loadRecentSearch(model: IntelligentSearchViewModel) {
    val recentSearchFlow = model.recentSearchFlow
    val repository = model.recentSearchRepository
    recentSearchFlow.value = withContext(Dispatchers.IO) {
        repository.getAll()
    }
}
