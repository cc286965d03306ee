/*
 * Holds a token id, a message, and success and account-locked flags, all mutable.
 */
package smrt.media.wink.models

data class Response_CustomerSignOut (
    var token_id : String,
    var response_message : String,
    var success : Boolean,
    var account_locked : Boolean
)
