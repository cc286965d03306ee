/*
 * Record for one recent search; id is mutable, while lines and codes default to empty strings.
 */
package smrt.media.wink.jetpack.data.database

import androidx.annotation.Keep

@Keep
data class IntelligentRecentSearchEntities(
    var id: Int = 0,
    val searchText: String,
    val type: String,
    val lines: String = "",
    val codes: String = "",
)
