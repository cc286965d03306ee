/*
 * Loads the exit entities stored for the view model's current stationName and publishes them as
 * domain models in stationExits. The repository query runs on the IO dispatcher. Mapping with
 * asDomainModel happens after returning to the caller's context, and an empty result publishes an
 * empty list.
 */
package app.search

import app.repository.LocalityMapStationExitsGetByStationContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.presentation.viewmodel.LocalityMapViewModel

/**
 * Extracted from [LocalityMapViewModel.getStationExits].
 * Loads stored exit entities from the database and converts them to domain models.
 */
class LoadLocalityStationExitsJob(private val viewModel: LocalityMapViewModel) {
    suspend operator fun invoke() {
        viewModel.apply {
            stationExits.value =
                withContext(Dispatchers.IO) {
                    (LocalityMapStationExitsGetByStationContinuation(
                        repository,
                        stationName,
                    null) as suspend kotlinx.coroutines.CoroutineScope.() -> List<smrt.media.wink.jetpack.data.database.LocalityMapStationExitsEntities>).invoke(this)
                }.map { it.asDomainModel() }
        }
    }
}
