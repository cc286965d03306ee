/*
 * Describes a profile update, with each property written under the snake_case JSON key named in
 * its SerializedName annotation.
 */
package smrt.media.wink.jetpack.data.remote.model.request

import com.google.gson.annotations.SerializedName

/**
 * authId, email, name and subscribeStatus must always be given; every other field, password
 * included, is nullable and has no default, so callers must pass null explicitly.
 */
data class UpdateUserProfileRequest(
    @SerializedName("auth_id")
    val authId: String,
    @SerializedName("avatar_id")
    val avatarId: String?,
    @SerializedName("avatar_image")
    val avatarImage: String?,
    @SerializedName("date_of_birth")
    val dateOfBirth: String?,
    @SerializedName("email")
    val email: String,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("password")
    val password: String?,
    @SerializedName("phone_no")
    val phoneNo: String?,
    @SerializedName("skin_name")
    val skinName: String?,
    @SerializedName("subscribe_status")
    val subscribeStatus: Boolean,
    @SerializedName("team_name")
    val teamName: String?
)
