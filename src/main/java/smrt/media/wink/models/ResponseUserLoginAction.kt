/*
 * Immutable holder for a login result; every property is a non-null val that must be supplied at
 * construction.
 */
package smrt.media.wink.models

data class ResponseUserLoginAction(
    val success: Boolean,
    val user_id: String,
    val auth_token: String,
    val phone: Boolean,
    val block_ip: Boolean,
    val response_message: String,
    val skin_name: String,
    val email: String,
    val phone_no: String,
    val biometric: Int
)
