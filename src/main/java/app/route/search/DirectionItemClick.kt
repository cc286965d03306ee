/*
 * Handles the item action on a recent-search row. It launches RemoveRecentRecordJob for that row's
 * id in the view model's coroutine scope and passes onMixPanelEvent as the job's result callback.
 */
package app.route.search

import androidx.lifecycle.viewModelScope
import app.search.RemoveRecentRecordJob
import kotlinx.coroutines.launch
import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel
import app.analytics.EventType

internal class DirectionItemClick(
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit,
    private val model: DirectionSearchModel,
    private val viewModel: RouteSearchViewModel
) : () -> Unit {
    override fun invoke() {
        // The id is read before launch, so the job removes the record that was tapped.
        val id = model.id
        viewModel.viewModelScope.launch {
            RemoveRecentRecordJob(
                onResult = onMixPanelEvent,
                viewModel = viewModel,
                recordId = id
            ).run()
        }
    }
}
