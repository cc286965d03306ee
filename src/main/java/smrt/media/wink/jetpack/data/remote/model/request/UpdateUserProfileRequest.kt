package smrt.media.wink.jetpack.data.remote.model.request

import com.google.gson.annotations.SerializedName as b_2

/**
 * AuthId, email, name and subscribeStatus are required. Unlike in UserSignUpModel, subscribeStatus
 * has no default, so every update must state it. Password may be null.
 */
data class UpdateUserProfileRequest(
    @b_2("auth_id")
    val authId: String,
    @b_2("avatar_id")
    val avatarId: String?,
    @b_2("avatar_image")
    val avatarImage: String?,
    @b_2("date_of_birth")
    val dateOfBirth: String?,
    @b_2("email")
    val email: String,
    @b_2("gender")
    val gender: String?,
    @b_2("name")
    val name: String,
    @b_2("password")
    val password: String?,
    @b_2("phone_no")
    val phoneNo: String?,
    @b_2("skin_name")
    val skinName: String?,
    @b_2("subscribe_status")
    val subscribeStatus: Boolean,
    @b_2("team_name")
    val teamName: String?
)
