/*
 * Saves one direction search under the given data type and then reloads the recent searches into
 * the view model's recentFlow. The routeSearchInsertRecordJob extension builds and runs this job
 * in one call.
 */
package app.search

import app.repository.InsertRecordTask
import app.repository.RouteSearchRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.data.database.RoutesSearchDataType
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

/**
 * Extracted from [RouteSearchViewModel.insertRecord].
 * Insert a direction record and refresh the recent records flow.
 */
class RouteSearchInsertRecordJob(
    private val viewModel: RouteSearchViewModel,
    private val direction: DirectionSearchModel,
    private val type: RoutesSearchDataType,
) {
    suspend operator fun invoke() {
        viewModel.apply {
            withContext(Dispatchers.IO) {
                InsertRecordTask(repository, direction, type).invoke()
            }
            // Reloads RECENT whatever type was inserted. It runs only after the IO insert has
            // returned, so the new record is already written.
            recentFlow.value = repository.getSearches(RoutesSearchDataType.RECENT)
        }
    }
}

/** Called so by RouteSearchViewModel. */
suspend fun RouteSearchViewModel.routeSearchInsertRecordJob(direction: DirectionSearchModel, type: RoutesSearchDataType) =
    RouteSearchInsertRecordJob(this, direction, type)()
