/*
 * Holds an Int id, a uuid and locked_before as a String, all mutable and non-null.
 */
package smrt.media.wink.models

data class ResponseVoucherVerification(
    var locked_before: String,
    var id: Int,
    var uuid: String
)
