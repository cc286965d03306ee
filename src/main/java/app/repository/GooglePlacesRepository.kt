/*
 * Holds the places API instance that DirectionsFlow sends its requests through.
 */
package app.repository

import smrt.media.wink.jetpack.data.remote.GooglePlacesApi

class GooglePlacesRepository(
    val api: GooglePlacesApi
) {

}
