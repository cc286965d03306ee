/*
 * Lists the three kinds of saved route search: recent, home and work.
 */
package smrt.media.wink.jetpack.data.database

import androidx.annotation.Keep

@Keep
enum class RoutesSearchDataType {
    RECENT, HOME, WORK
}
