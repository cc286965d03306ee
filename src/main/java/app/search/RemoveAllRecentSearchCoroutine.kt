package app.search

import smrt.media.wink.jetpack.presentation.viewmodel.IntelligentSearchViewModel

internal object RemoveAllRecentSearchCoroutine {

    /** The removal as a suspend call for the caller to run in its own scope. */
    operator fun invoke(intelligentSearchViewModel: IntelligentSearchViewModel): suspend () -> Unit =
        { run(intelligentSearchViewModel) }

    internal suspend fun run(
        intelligentSearchViewModel: IntelligentSearchViewModel
    ) {
        val recentSearchRepository = intelligentSearchViewModel.recentSearchRepository
        recentSearchRepository.intelligentRecentSearchRemoveAll()
        intelligentSearchViewModel.clearRecentSearches()
    }
}
