package app.search

import app.repository.LocalityMapStationExitsGetAllContinuation
import app.repository.LocalityMapStationExitsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.data.database.LocalityMapStationExitsEntities

/** Every stored station exit, read on the IO dispatcher (the repository's get-all lambda). */
@Suppress("UNCHECKED_CAST")
internal suspend fun LocalityMapStationExitsRepository.localityMapStationExitsGetAll(): List<LocalityMapStationExitsEntities> =
    withContext(Dispatchers.IO, LocalityMapStationExitsGetAllContinuation(this, null) as suspend CoroutineScope.() -> List<LocalityMapStationExitsEntities>)
