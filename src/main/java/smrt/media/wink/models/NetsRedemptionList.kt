/*
 * One top-up redemption record, with status as a Boolean plus separate text.
 */
package smrt.media.wink.models

data class NetsRedemptionList(
        var can_id: String,
        var amount_topup : String,
        var redemption_status : Boolean,
        var redemption_status_content :  String,
        var created_at: String

)
