/*
 * Place search state; besides data, category title and error fields, it has separate isFirstSearch
 * and isDataEmpty flags, both false by default.
 */
package smrt.media.wink.jetpack.domain.models

import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel

data class PlaceSearchResultState(
  val data: PlaceSearchResultModel? = null,
  val categoryTitle: String? = null,
  val isLoading: Boolean = false,
  val isFirstSearch: Boolean = false,
  val isDataEmpty: Boolean = false,
  val hasError: Boolean = false,
  val errorMessage: String? = null
)
