/*
 * Runs a text place search around a point when invoked, passing the input model's text, latitude,
 * longitude and radius as named arguments.
 */
package app.repository

import smrt.media.wink.jetpack.presentation.model.PlaceSearchInputModel

class PlaceSearchSuspend(
    private val repository: EntityDaoHolder,
    private val inputModel: PlaceSearchInputModel
) {

    suspend operator fun invoke() =
        repository.dao.vitalApi.getPlaceSearchByText(
            searchText = inputModel.searchText,
            lat = inputModel.lat,
            lng = inputModel.lng,
            radius = inputModel.radius
        )

}
