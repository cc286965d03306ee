/*
 * Holds the applied rate, the wink account figure and the winks used by one conversion.
 */
package smrt.media.wink.models

data class ResponseCurrentTransaction_ConvertWinkToeVoucher(
    var actual_rate: Double,
    var wink_account: Int,
    var wink_used : Int
)
