/*
 * Minimal result shape: a message string plus a success flag, both mutable.
 */
package smrt.media.wink.models

data class Response_Message_iMOBCustomer(
    var response_message: String,
    var success: Boolean
)
