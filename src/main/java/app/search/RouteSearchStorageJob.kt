/*
 * Fills the route search flows from saved searches: home and work each take only the first stored
 * search of their type, and recent takes the whole list.
 */
package app.search

import smrt.media.wink.jetpack.data.database.RoutesSearchDataType
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

class RouteSearchStorageJob(private val viewModel: RouteSearchViewModel) {
    suspend fun run() {
        val repository = viewModel.routeSearchRepository

        // With no stored search, homeFlow and workFlow keep their previous values.
        repository.getSearches(RoutesSearchDataType.HOME).firstOrNull()
            ?.let { viewModel.homeFlow.value = it }
        repository.getSearches(RoutesSearchDataType.WORK).firstOrNull()
            ?.let { viewModel.workFlow.value = it }

        viewModel.recentFlow.value = repository.getSearches(RoutesSearchDataType.RECENT)
    }
}

/** Called so by RouteSearchViewModel. */
suspend fun RouteSearchViewModel.routeSearchStorageJob() = RouteSearchStorageJob(this).run()
