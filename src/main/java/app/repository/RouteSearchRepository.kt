package app.repository

import app.dao.RoutesSearchDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.data.database.RoutesSearchDataType
import smrt.media.wink.jetpack.data.database.RoutesSearchEntities
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel
import smrt.media.wink.jetpack.presentation.model.asDomainModel

/**
 * The route searches kept on the device (table tbl_routes_search): the recent ones and the Home
 * and Work places.
 */
class RouteSearchRepository(val dao: RoutesSearchDao) {
    /** The stored searches of [type], newest first. */
    suspend fun getSearches(type: RoutesSearchDataType): List<DirectionSearchModel> = withContext(Dispatchers.IO) {
        dao.getByType(type.name).map { (it as RoutesSearchEntities).asDomainModel() }
    }
}

/** Deletes the stored search [recordId]. */
class DirectionSearchDeleteContinuation(private val repository: RouteSearchRepository, private val recordId: Int) {
    fun run() = repository.dao.removeItem(recordId)
}

/** Deletes every stored search of [type]. */
class DeleteRecentRecordsTask(private val repository: RouteSearchRepository, private val type: RoutesSearchDataType) {
    operator fun invoke() = repository.dao.deleteByType(type.name)
}

/** Stores [direction] as a search of [type]; Home and Work hold one place each, so the old one goes. */
class InsertRecordTask(
    private val repository: RouteSearchRepository,
    private val direction: DirectionSearchModel,
    private val type: RoutesSearchDataType,
) {
    operator fun invoke() {
        if (type != RoutesSearchDataType.RECENT) repository.dao.deleteByType(type.name)
        repository.dao.insert(
            RoutesSearchEntities(
                mainText = direction.mainText,
                secondaryText = direction.secondaryText,
                placeId = direction.placeId,
                type = type.name,
            )
        )
    }
}
