/*
 * Holds the sign-up fields, each mapped by Gson's SerializedName to a snake_case JSON key such as
 * phone_no.
 */
package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Email, name and password are non-null; subscribeStatus is false unless a caller passes a value.
 */
data class UserSignUpModel(
    @SerializedName("can_id")
    val canId: String?,
    @SerializedName("date_of_birth")
    val dateOfBirth: String?,
    @SerializedName("email")
    val email: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("password")
    val password: String,
    @SerializedName("phone_no")
    val phoneNo: String?,
    @SerializedName("referral_code")
    val referralCode: String?,
    @SerializedName("subscribe_status")
    val subscribeStatus: Boolean = false
)
