package app.domain.usecase

import app.repository.EntityDaoHolder
import smrt.media.wink.jetpack.presentation.model.PlaceSearchInputModel

/**
 * Intelligent search's place lookup from the Vital API: places around a point by search text.
 */
class PlaceSearchRepository(val dao: EntityDaoHolder) {
    fun getPlaceSearchResult(inputModel: PlaceSearchInputModel) = placeSearchResultSuspend(dao, inputModel)
}
