/*
 * Holds a user action result: success and lock flags plus non-null token and message strings.
 */
package smrt.media.wink.models

data class ResponseUserAction(
    var success:Boolean,
    var user_id:String,
    var auth_token:String,
    var response_message:String,
    var auth_token_status:String,
    var skin_name:String,
    var account_locked:Boolean)
