package app.search

import app.analytics.EventType
import app.analytics.GeneralInfo
import app.repository.DirectionSearchDeleteContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import smrt.media.wink.jetpack.data.database.RoutesSearchDataType
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

/**
 * Called when a recent-search record is deleted.
 *
 *  1. Logs the click through [onResult].
 *  2. Deletes the record with [recordId] from the repository.
 *  3. Reloads the recent records of the view-model from the database.
 */
class RemoveRecentRecordJob(
    private val onResult: (EventType, JSONObject) -> Unit,
    private val viewModel: RouteSearchViewModel,
    private val recordId: Int
) {
    suspend fun run() {
        // The name is read before deleting, because the reload removes the record. An unknown id
        // logs an empty name, but the delete still runs.
        val name = viewModel.recentRecords.value.firstOrNull { it.id == recordId }?.mainText.orEmpty()
        val info = GeneralInfo(
            what = "delete_button",
            name = name
        )
        val jsonInfo = info.toJson()
        onResult(EventType.CLICK, jsonInfo)
        withContext(Dispatchers.IO) {
            DirectionSearchDeleteContinuation(viewModel.repository, recordId).run()
        }
        // The reload runs only after the delete has completed, so the new list no longer holds the
        // deleted record.
        viewModel.mutableRecentRecords.value = viewModel.repository.getSearches(RoutesSearchDataType.RECENT)
    }
}
