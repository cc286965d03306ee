/*
 * Pairs an Int success flag with a message text; both are mutable and non-null.
 */
package smrt.media.wink.models

data class ResponseVerifyWINKGateHit(
    var success: Int,
    var responseMsg: String
)
