/*
 * Pairs a token_id string with an integer evoucher_verification_id in a mutable data class.
 */
package smrt.media.wink.models

data class RequestConfirmeVoucherRedemption(
    var token_id: String,
    var evoucher_verification_id: Int
) {
}
