package app.domain.usecase

import app.repository.GooglePlacesRepository

/**
 * Transit directions from the Google APIs, for route search.
 */
class GooglePlacesUseCase(val repository: GooglePlacesRepository)

fun googleDirectionsSuspend(useCase: GooglePlacesUseCase, origin: String, destination: String) =
    googleDirectionsSuspend(useCase.repository, origin, destination)
