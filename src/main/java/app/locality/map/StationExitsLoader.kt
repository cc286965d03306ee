/*
 * Click handler that inserts the captured station exits through InsertAllStationExitsJob, launched
 * in the view model's scope so the work continues after recomposition.
 */
package app.locality.map

import androidx.lifecycle.viewModelScope
import app.search.InsertAllStationExitsJob
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.presentation.model.LocalityMapStationExitsModel
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel

internal class StationExitsLoader(
    private val stationExitsList: List<LocalityMapStationExitsModel>,
    private val viewModel: LocalityMapViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            // Uses the list captured at construction, so a newer list needs a new loader.
            InsertAllStationExitsJob(viewModel, stationExitsList).run()
        }
    }
}
