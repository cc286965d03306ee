/*
 * Only authToken and period count in equals, hashCode, toString and copy; body properties start at
 * defaults and are set later.
 */
package smrt.media.wink.models

data class WinkPointPromotion(
    val authToken: String,
    val period: Int
) {
    var event_id = 0
    var event_name = 0
    var points = 0
    var success = 0
    var total_redeem_qty = 0
    /**
     * Copies authToken once, so reassigning token_id leaves authToken unchanged.
     */
    var token_id = authToken
    var redeemed_points = ""
    var customer_balanced_points = ""
    var required_points = ""
    var auth_token_status = ""
    var account_locked = true
    var used_on = ""
    var response_message = ""
    var duration = period
}
