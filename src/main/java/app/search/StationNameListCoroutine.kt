/*
 * loadStationNameList fetches all station infos from model.scope and publishes them to
 * mutableStationInfos. StationNameListCoroutine exposes that load as a suspend lambda that
 * receives a CoroutineScope.
 */
package app.search

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import smrt.media.wink.jetpack.presentation.viewmodel.StationInfoViewModel

suspend fun loadStationNameList(model: StationInfoViewModel) {
    model.mutableStationInfos.value = model.scope.getAll()
}

/** The launch block StationInfoViewModel starts with; runs [loadStationNameList]. */
class StationNameListCoroutine(private val model: StationInfoViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadStationNameList(model)
}
