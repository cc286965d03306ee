/*
 * Carries station header data together with nullable errors and a nullable more field.
 */
package smrt.media.wink.jetpack.domain.item

import androidx.annotation.Keep
import smrt.media.wink.jetpack.data.remote.model.ApiErrorResponse
import smrt.media.wink.jetpack.data.remote.model.StationHeaderModel

@Keep
data class StationHeaderItem(
    val `data`: List<StationHeaderModel.Data>,
    val errors: List<ApiErrorResponse>?,
    val more: Boolean?
)
