package smrt.media.wink.models

/**
 * Body of UserService.svc/User_Profile_Ver104 and _Ver105. account_locked and an auth_token_status
 * of "0" mark a session that may not go on; the rest is the customer's profile.
 */
data class Profile(
    var account_locked: Boolean,
    var auth_token_status: String,
    var response_message: String,
    var wid: String,
    var name: String,
    var email: String,
    var phone_no: String,
    var gender: String,
    var dob: String,
    var avatar_id: String,
    var avatar_image: String,
    var skin_name: String,
    var subscribe_status: Boolean,
    var team_name: String,
    var teams: ArrayList<Team>
)
