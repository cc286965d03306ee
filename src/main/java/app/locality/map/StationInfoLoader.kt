/*
 * Click handler that launches removeStationInfo in the view model's scope, so the removal is not
 * tied to the composable that triggered it.
 */
package app.locality.map

import androidx.lifecycle.viewModelScope
import app.search.removeStationInfo
import kotlinx.coroutines.launch
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

internal class StationInfoLoader(
    private val viewModel: StationInfoViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            removeStationInfo(viewModel)
        }
    }
}
