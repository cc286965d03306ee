/*
 * Runs when the screen opens. It starts SwapPointTextCoroutine in the view model's scope with a
 * null first argument and a tracker that forwards to mixPanelViewModel, then resets the tab to
 * index 0.
 */
package app.route.search

import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.viewModelScope
import app.search.SwapPointTextCoroutine
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

internal class OnScreenLaunchAction(
    private val viewModel: RouteSearchViewModel,
    private val mixPanelViewModel: MixPanelViewModel,
    private val tabState: MutableIntState
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            (SwapPointTextCoroutine(
                null,
                { e: app.analytics.EventType, j: org.json.JSONObject -> mixPanelViewModel.trackEvent(e, j) }, viewModel
            ) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)(this)
        }
        // launch does not wait for the coroutine to complete, so this reset does not depend on the
        // coroutine finishing.
        tabState.intValue = 0
    }
}
