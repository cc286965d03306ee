/*
 * Carries the result of a wink-to-voucher conversion: success code, error text, token status,
 * transaction, rate and voucher.
 */
package smrt.media.wink.models

data class ResponseConvertWinkToeVoucher(
   var success: Int,
   var error_message: String,
   var auth_token_status: String,
   var current_transaction: ResponseCurrentTransaction_ConvertWinkToeVoucher,
   var rate: ResponseRate_ConvertWinkToeVoucher,
   var voucher: ResponseVoucher_ConvertWinkToeVoucher
   )
