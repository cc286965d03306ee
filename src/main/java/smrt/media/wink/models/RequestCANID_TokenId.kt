/*
 * Mutable data class bundling a token, CANID, id, card tag, a wink total kept as a String, and a
 * redeem flag.
 */
package smrt.media.wink.models

data class RequestCANID_TokenId(
    var authentication_token: String,
    var CANID: String,
    var id: Int,
    var cardTag: String,
    var total_winks: String,
    var confirm_to_redeem: Boolean
) {
}
