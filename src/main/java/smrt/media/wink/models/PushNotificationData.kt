/*
 * Holds one integer id and five strings in a mutable data class, which gets generated equals,
 * hashCode, copy and toString.
 */
package smrt.media.wink.models

data class PushNotificationData(
    var id: Int,
    var device_id: String,
    var device_token: String,
    var user_auth_token: String,
    var customer_action: String,
    var app_version: String
){
}
