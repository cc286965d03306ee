package app.search

import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel

internal object RemoveAllRecentSearchCoroutine {

    internal suspend fun run(
        intelligentSearchViewModel: IntelligentSearchViewModel
    ) {
        val recentSearchRepository = intelligentSearchViewModel.recentSearchRepository
        recentSearchRepository.intelligentRecentSearchRemoveAll()
        intelligentSearchViewModel.clearRecentSearches()
    }
}
