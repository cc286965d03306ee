/*
 * Collects the station header flow for the view model's station into StationHeaderCollector,
 * suspending until the flow completes. As a suspend (CoroutineScope) -> Unit it can be passed
 * straight to launch; the scope argument is ignored.
 */
package app.search

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

class StationHeaderJob(
    private val viewModel: StationViewModel,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() =
        (viewModel.repository.getStationHeader(viewModel.stationName) as kotlinx.coroutines.flow.Flow<app.api.FlowResult<smrt.media.wink.jetpack.domain.item.StationHeaderItem>>)
            .collect(StationHeaderCollector(viewModel))
}
