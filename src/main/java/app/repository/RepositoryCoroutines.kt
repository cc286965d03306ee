/*
 * Gives the search term and station exits repositories suspend entry points. Each builds a fresh
 * body object from its receiver and arguments and passes it to onIo, which runs it with
 * withContext on the IO dispatcher. onIo returns the body's result as the declared type and
 * resumes the caller on its own dispatcher afterwards.
 */
package app.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.data.database.LocalityMapStationExitsEntities
import smrt.media.wink.jetpack.data.remote.model.SearchTermModel

/*
 * The suspend functions whose bodies are the coroutine classes beside this file
 * (*Continuation.java): each runs its body on the IO dispatcher.
 */

@Suppress("UNCHECKED_CAST")
private suspend fun <T> onIo(body: Any): T = withContext(Dispatchers.IO, body as suspend CoroutineScope.() -> T)

/**
 * The three search term reads differ only in the body class they build.
 */
suspend fun IntelligentSearchTermRepository.getFullPermutationTerm(): List<SearchTermModel> =
    onIo(FullPermutationTermContinuation(this, null))

suspend fun IntelligentSearchTermRepository.getPrepositionSearchTerm(): List<SearchTermModel> =
    onIo(PrepositionSearchTermContinuation(this, null))

suspend fun IntelligentSearchTermRepository.getStationSearchTerm(): List<SearchTermModel> =
    onIo(StationSearchTermContinuation(this, null))

suspend fun LocalityMapStationExitsRepository.getAll(): List<LocalityMapStationExitsEntities> =
    onIo(LocalityMapStationExitsGetAllContinuation(this, null))

suspend fun LocalityMapStationExitsRepository.getByStation(stationName: String): List<LocalityMapStationExitsEntities> =
    onIo(LocalityMapStationExitsGetByStationContinuation(this, stationName, null))

/**
 * The caller resumes only after the insert body has finished on IO.
 */
suspend fun LocalityMapStationExitsRepository.insertAll(entities: List<LocalityMapStationExitsEntities>): Unit =
    onIo(LocalityMapStationExitsInsertAllContinuation(this, entities, null))

suspend fun LocalityMapStationExitsRepository.removeAll(): Unit =
    onIo(LocalityMapStationExitsRemoveAllContinuation(this, null))
