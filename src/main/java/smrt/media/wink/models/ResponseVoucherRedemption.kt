/*
 * Bundles a redemption outcome, nesting four other model objects beside an Int success code,
 * status strings and a lock flag.
 */
package smrt.media.wink.models

data class ResponseVoucherRedemption(
    var branch: ResponseBranch,
    var success: Int,
    var error_message: String,
    var merchant: ResponseMerchant,
    var voucher: ResponseVoucher_ConvertWinkToeVoucher,
    var voucher_verification: ResponseVoucherVerification,
    var auth_token_status: String,
    var account_locked: Boolean
)
