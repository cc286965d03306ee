/*
 * Hides whatever the shared visible state controls, then removes every recent search record
 * through RemoveAllRecentRecordsJob, passing it the analytics callback and the view model.
 */
package app.route.search

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import androidx.compose.runtime.MutableState
import app.search.RemoveAllRecentRecordsJob
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel
import app.analytics.EventType

class ClearSearchAction(
    private val visible: MutableState<Boolean>,
    private val onMixPanelEvent: (EventType, JSONObject) -> Unit,
    private val viewModel: RouteSearchViewModel
) : () -> Unit {
    override fun invoke() {
        // The state is cleared synchronously before the launch call, so the UI can update while
        // the removal is still pending.
        visible.value = false
        // launches the job in the view model's coroutine scope
        viewModel.viewModelScope.launch {
            // The job is invoked as a function and stops if the scope is cancelled when the view
            // model is cleared.
            RemoveAllRecentRecordsJob(
                onMixPanelEvent,
                viewModel
            )()
        }
    }
}
