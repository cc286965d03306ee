/*
 * Carries token_id and verification_id, and only verification_code may be null.
 */
package smrt.media.wink.models

data class RequesteVoucherVerificationByStaff constructor(
    var token_id: String,
    var verification_id: Int,
    var verification_code: String?
)
