/*
 * Bundles eight mutable voucher fields, and data-class equality compares all of them by value.
 */
package smrt.media.wink.models

data class ResponseVoucher_ConvertWinkToeVoucher(

    var exire_after : String,
    var expiry_date : String,
    var updated_at : String,
    var cent : Int,
    var id : Int,
    var used : Int,
    var uuid : String,
    var value : String
)
