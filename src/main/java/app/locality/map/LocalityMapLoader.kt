/*
 * Click handler that launches RemoveAllStationExitsJob in the view model's scope; the job runs on
 * after the composable leaves and ends when the view model is cleared.
 */
package app.locality.map

import androidx.lifecycle.viewModelScope
import app.search.RemoveAllStationExitsJob
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel

internal class LocalityMapLoader(
    private val viewModel: LocalityMapViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            RemoveAllStationExitsJob(viewModel).run()
        }
    }
}
