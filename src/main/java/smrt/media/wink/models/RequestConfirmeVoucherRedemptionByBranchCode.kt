/*
 * Carries a token, branch code, app auth key and verification code, all as mutable strings.
 */
package smrt.media.wink.models

data class RequestConfirmeVoucherRedemptionByBranchCode(
    var token_id: String,
    var branch_code: String,
    var app_auth_key: String,
    var verification_code: String
){

}
