package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Email, name and password are required, while the other fields may be null. Callers that omit
 * subscribeStatus sign up as unsubscribed.
 */
data class UserSignUpModel(
    @b_2("can_id")
    val canId: String?,
    @b_2("date_of_birth")
    val dateOfBirth: String?,
    @b_2("email")
    val email: String,
    @b_2("name")
    val name: String,
    @b_2("gender")
    val gender: String?,
    @b_2("password")
    val password: String,
    @b_2("phone_no")
    val phoneNo: String?,
    @b_2("referral_code")
    val referralCode: String?,
    @b_2("subscribe_status")
    val subscribeStatus: Boolean = false
)
