/*
 * Holds the result of converting points to wink: both account balances, the transaction, a success
 * code, messages, token status and lock flag.
 */
package smrt.media.wink.models

data class ResponseConvertPointToWink(
    var wink_account : ResponseUserWinkAccountBalance,
    var point_account : ResponseUserPointAccountBalance,
    var success: Int,
    var current_transaction: CurrentWinkTransaction,
    var error_message: String,
    var response_message: String,
    var auth_token_status: String,
    var locked_account: Boolean
)
