/*
 * Mutable data class for one rate record, whose rate is a whole Int.
 */
package smrt.media.wink.models

data class ResponseRate_ConvertWinkToeVoucher(
        var id: Int,
        var is_current: Int,
        var method: String,
        var name: String,
        var rate: Int,
        var remark: String
)
