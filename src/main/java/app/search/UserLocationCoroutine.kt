/*
 * Gets the device's current location on the Default dispatcher and formats it as
 * "latitude,longitude". The string is passed to updateLocation. A missing location or a
 * SecurityException, as thrown when location permission is absent, yields an empty string instead.
 */
package app.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import smrt.media.wink.jetpack.presentation.viewmodel.RouteSearchViewModel

internal object UserLocationCoroutine {

    internal suspend fun run(
        updateLocation: (String) -> Unit,
        routeSearchViewModel: RouteSearchViewModel
    ) {

        suspend fun getLocationLatLngStr(
            routeSearchViewModel: RouteSearchViewModel
        ): String {
            return try {
                routeSearchViewModel.currentLocationUseCase.getCurrentLocation()?.let {
                    "${it.latitude},${it.longitude}"
                } ?: ""
            } catch (e: SecurityException) {
                ""
            }
        }

        // updateLocation runs after withContext returns, so it is called on the caller's
        // dispatcher, not on Default.
        withContext(Dispatchers.Default) {
            getLocationLatLngStr(routeSearchViewModel = routeSearchViewModel)
        }.let(updateLocation)
    }
}
