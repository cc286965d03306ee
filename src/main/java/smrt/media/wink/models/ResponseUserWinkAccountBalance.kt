/*
 * Holds one mutable balance typed as Int, not String as in the point balance model.
 */
package smrt.media.wink.models

data class ResponseUserWinkAccountBalance(
    var balance: Int
)
