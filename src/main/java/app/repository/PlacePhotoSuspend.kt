/*
 * Requests a place's photo by its id when invoked.
 */
package app.repository

class PlacePhotoSuspend(
    private val repository: EntityDaoHolder,
    private val placeId: String
) {

    suspend operator fun invoke() =
        repository.dao.vitalApi.getPlacePhotoById(placeId)
}
