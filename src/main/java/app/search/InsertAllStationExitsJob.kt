/*
 * Copies station exit models field by field into entities. It then runs the insert-all
 * continuation, built from the view model's repository, inside withContext on the IO dispatcher.
 */
package app.search

import app.repository.LocalityMapStationExitsInsertAllContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.data.database.LocalityMapStationExitsEntities
import smrt.media.wink.jetpack.presentation.model.LocalityMapStationExitsModel
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel

// Maps the station exit models to entities and stores them on the IO dispatcher.
class InsertAllStationExitsJob(
    private val viewModel: LocalityMapViewModel,
    private val exits: List<LocalityMapStationExitsModel>
) {

    suspend fun run() {
        // An empty list still reaches the insert, just with no entities.
        val entities = exits.map {
            LocalityMapStationExitsEntities(
                station   = it.station,
                exit      = it.exit,
                latitude  = it.latitude,
                longitude = it.longitude,
                wheelchair = it.wheelchair
            )
        }
        // The continuation is cast to a suspend CoroutineScope receiver and invoked with this
        // block's scope, so run returns only after the insert finishes.
        withContext(Dispatchers.IO) {
            (LocalityMapStationExitsInsertAllContinuation(viewModel.repository, entities, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit).invoke(this)
        }
    }

}
