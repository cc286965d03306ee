/*
 * Removes a single recent search entry by launching RemoveRecentRecordJob in the view model's
 * scope. The job receives the entry's id, the analytics callback and the view model.
 * RecentSearchListContent creates one of these per row.
 */
package app.route.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.search.RemoveRecentRecordJob
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel
import app.analytics.EventType

class RemoveDirectionItemAction(
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit,
    private val model: DirectionSearchModel,
    private val viewModel: RouteSearchViewModel
) : () -> Unit {
    override fun invoke() {
        // launches the job in the view model's coroutine scope
        viewModel.viewModelScope.launch {
            // Only model.id is passed on, so the record is identified by its id rather than by its
            // texts.
            RemoveRecentRecordJob(
                onMixPanelEvent,
                viewModel,
                model.id
            ).run()
        }
    }
}
