/*
 * Carries token_id, sign_out_status and device_token, all as non-null strings.
 */
package smrt.media.wink.models

data class Request_CustomerSignOut(
    var token_id: String,
    var sign_out_status: String,
    var device_token: String
)
