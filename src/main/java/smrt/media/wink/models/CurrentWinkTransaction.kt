/*
 * Pairs two integer counts, wink_added and point_used, in one data value.
 */
package smrt.media.wink.models

data class CurrentWinkTransaction(
    var wink_added:Int,
    var point_used:Int
)
