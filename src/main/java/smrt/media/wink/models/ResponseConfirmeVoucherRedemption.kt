/*
 * Reports a voucher redemption outcome: an Int success, cent value, remark and error text,
 * verification code, token status string and an account-lock Boolean.
 */
package smrt.media.wink.models

data class ResponseConfirmeVoucherRedemption(var remark:String,
                                             var success:Int,
                                             var cent_value: Int,
                                             var error_message: String,
                                             var verification_code: String,
                                             var auth_token_status:String,
                                             var account_locked: Boolean)
