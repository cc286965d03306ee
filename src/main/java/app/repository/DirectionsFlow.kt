/*
 * Requests transit directions from origin to destination, returning the API result directly
 * without wrapping it.
 */
package app.repository

class DirectionsFlow(private val repository: GooglePlacesRepository,private val origin : String,private val destination : String) {
    suspend operator fun invoke(
    )= repository.api.getDirections(origin,destination,"YOUR_GOOGLE_MAPS_API_KEY","transit",true)
}
