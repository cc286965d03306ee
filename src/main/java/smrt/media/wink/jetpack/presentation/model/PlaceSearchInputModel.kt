/*
 * Carries the search text plus optional latitude, longitude and radius, all held as nullable
 * strings.
 */
package smrt.media.wink.jetpack.presentation.model

data class PlaceSearchInputModel(
    val searchText: String,
    val lat: String? = null,
    val lng: String? = null,
    val radius: String? = null
)
