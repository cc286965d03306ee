/*
 * Pairs a point account with a success string, compared by value.
 */
package smrt.media.wink.models

data class UserPoints(
    val point_account: Point_account1,
    val success: String
)
