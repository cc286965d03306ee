package app.domain.usecase

import app.repository.DirectionsFlow
import app.repository.EntityDaoHolder
import app.repository.GooglePlacesRepository
import app.repository.PlacePhotoSuspend
import app.repository.PlaceSearchSuspend
import app.repository.StationHeaderSuspend
import smrt.media.wink.jetpack.presentation.model.PlaceSearchInputModel

/*
 * The repository calls the use cases of this package make; each runs one of the request classes
 * of app.repository (*Suspend, DirectionsFlow) and returns the Retrofit response.
 */
suspend fun EntityDaoHolder.placePhoto(id: String) = PlacePhotoSuspend(this, id)()

suspend fun EntityDaoHolder.placeSearch(inputModel: PlaceSearchInputModel) = PlaceSearchSuspend(this, inputModel)()

suspend fun EntityDaoHolder.stationHeader(stationId: String) = StationHeaderSuspend(this, stationId)()

suspend fun GooglePlacesRepository.directions(origin: String, destination: String) = DirectionsFlow(this, origin, destination)()
