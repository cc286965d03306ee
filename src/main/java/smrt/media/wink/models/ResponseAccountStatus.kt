/*
 * Holds a response_message text together with a success flag.
 */
package smrt.media.wink.models

data class ResponseAccountStatus constructor(var response_message: String, var success: Boolean)
