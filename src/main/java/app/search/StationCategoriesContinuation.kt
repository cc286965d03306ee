package app.search

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import smrt.media.wink.jetpack.presentation.viewmodel.StationViewModel

/** Picks, from the station-categories groups read by GetStationCategoriesFeature, the one naming this station, else the "default" one. */
class StationCategoriesContinuation(
    private val viewModel: StationViewModel,
    completion: Continuation<*>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val group = viewModel.stationCategoriesConfig?.firstOrNull { item ->
            item.stationNames.any { it.equals(viewModel.stationName, ignoreCase = true) }
        } ?: viewModel.stationCategoriesConfig?.firstOrNull { "default" in it.stationNames }
        viewModel.stationCategories.value = group?.stationCategories ?: emptyList()
    }
}
