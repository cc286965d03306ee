/*
 * Record for one route search entry; only mainText is required, and the other strings default to
 * empty.
 */
package smrt.media.wink.jetpack.data.database

import androidx.annotation.Keep

@Keep
data class RoutesSearchEntities(
    var id: Int = 0,
    val mainText: String,
    val secondaryText: String = "",
    val placeId: String = "",
    val type: String = ""
)
