/*
 * Collects eighteen mutable fields in one data class; avatar_image is the only nullable one, so
 * every other string, the Boolean and the Int must be supplied.
 */
package smrt.media.wink.models

data class RequestUserUpdate(
    var first_name: String,
    var last_name: String,
    var email: String,
    var password: String,
    var gender: String,
    var date_of_birth: String,
    var can_id1: String,
    var can_id2: String,
    var can_id3: String,
    var auth_id: String,
    var phone_no: String,
    var avatar_id: String,
    var avatar_image: String?,
    var skin_name: String,
    var team_name: String,
    var nick: String,
    var subscribe_status: Boolean,
    var biometric: Int
)
