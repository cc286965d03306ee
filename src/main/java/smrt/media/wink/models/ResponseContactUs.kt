/*
 * Carries a Boolean success, a response message and a phone number string.
 */
package smrt.media.wink.models

data class ResponseContactUs(var success: Boolean,
                             var response_message: String,
                             var phone_no: String)
