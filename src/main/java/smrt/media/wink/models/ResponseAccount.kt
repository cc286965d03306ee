/*
 * Holds an account id and its total_winks_balance, both as integers.
 */
package smrt.media.wink.models

data class ResponseAccount constructor(
    var id: Int,
    var total_winks_balance: Int
)
