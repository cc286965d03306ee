package smrt.media.wink.jetpack.domain.models

import smrt.media.wink.jetpack.domain.item.StationHeaderItem

/** State for station header data */
data class StationHeaderState(
  val data: StationHeaderItem? = null,
  val isLoading: Boolean = false,
  val hasError: Boolean = false,
  val errorMessage: String? = null,
)
