/*
 * Carries token_id and voucher_id, and only branch_id may be null.
 */
package smrt.media.wink.models

data class RequesteVoucherRedemption constructor(var token_id: String, var branch_id: Int?, var voucher_id: Int)
