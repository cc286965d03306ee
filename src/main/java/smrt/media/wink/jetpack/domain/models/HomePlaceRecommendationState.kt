/*
 * Place recommendation state with a category title; the defaults describe an empty, idle result
 * with no error.
 */
package smrt.media.wink.jetpack.domain.models

import smrt.media.wink.jetpack.data.remote.model.PlaceRecommendationModel

data class HomePlaceRecommendationState(
  val data: PlaceRecommendationModel? = null,
  val categoryTitle: String? = null,
  val isLoading: Boolean = false,
  val hasError: Boolean = false,
  val errorMessage: String? = null
)
