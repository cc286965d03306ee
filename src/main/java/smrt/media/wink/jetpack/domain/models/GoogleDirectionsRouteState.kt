/*
 * Directions route state; every field has a default, so a bare instance means no routes, not
 * loading and no error.
 */
package smrt.media.wink.jetpack.domain.models

import smrt.media.wink.jetpack.data.remote.model.GoogleDirectionsResponseModel

data class GoogleDirectionsRouteState(
  val data: List<GoogleDirectionsResponseModel.Route>? = null,
  val isLoading: Boolean = false,
  val hasError: Boolean = false,
  val errorMessage: String? = null
)
