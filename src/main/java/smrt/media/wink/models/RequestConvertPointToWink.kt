/*
 * Holds integer merchant and campaign ids plus a token, with redeemed_points kept as a String.
 */
package smrt.media.wink.models

data class RequestConvertPointToWink(
    var merchant_id: Int,
    var campaign_id: Int,
    var token_id: String,
    var redeemed_points: String
) {
}
