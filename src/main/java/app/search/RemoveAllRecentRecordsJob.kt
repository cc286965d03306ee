/*
 * Logs a click event for clearing recent route searches, deletes all RECENT records and reloads
 * the recent flow from the repository. The steps run in that order, so the event is built before
 * deletion and still carries the old entries.
 */
package app.search

import app.analytics.EventType
import app.analytics.GeneralInfo
import app.repository.DeleteRecentRecordsTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import smrt.media.wink.jetpack.data.database.RoutesSearchDataType
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

/**
 * Extracted from [RouteSearchViewModel.removeAllRecentRecord].
 * Track the user action then clear all recent direction records and refresh the recent flow.
 */
class RemoveAllRecentRecordsJob(
    private val onEvent: (EventType, JSONObject) -> Unit,
    private val viewModel: RouteSearchViewModel,
) {
    suspend operator fun invoke() {
        viewModel.apply {
            // additionalData joins each record's mainText with ", ". Records A and B give "A, B",
            // and no records give an empty string.
            onEvent(
                EventType.CLICK,
                GeneralInfo(
                    action = "delete_all_button",
                    additionalData = recentRecords.value.joinToString { it.mainText },
                ).toJson(),
            )
            withContext(Dispatchers.IO) {
                DeleteRecentRecordsTask(repository, RoutesSearchDataType.RECENT).invoke()
            }
            recentFlow.value = repository.getSearches(RoutesSearchDataType.RECENT)
        }
    }
}
