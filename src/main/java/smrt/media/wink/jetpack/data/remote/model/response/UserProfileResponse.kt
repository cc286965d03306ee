package smrt.media.wink.jetpack.data.remote.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b_2

/**
 * Parcelize generates the Parcelable implementation, so every property, including the teams list,
 * must itself be parcelable.
 */
@Parcelize
data class UserProfileResponse(
    @field:b_2("account_locked") val accountLocked: Boolean,
    @field:b_2("auth_token_status") val authTokenStatus: String,
    @field:b_2("avatar_id") val avatarId: String,
    @field:b_2("avatar_image") val avatarImage: String,
    @field:b_2("dob") val dob: String,
    @field:b_2("email") val email: String,
    @field:b_2("gender") val gender: String,
    @field:b_2("name") val name: String,
    @field:b_2("response_message") val responseMessage: String,
    @field:b_2("skin_name") val skinName: String,
    @field:b_2("subscribe_status") val subscribeStatus: Boolean,
    @field:b_2("team_name") val teamName: String,
    @field:b_2("teams") val teams: List<Team>,
    @field:b_2("wid") val wid: String,
    @field:b_2("phone_no") val phoneNo: String
) : Parcelable {
    /**
     * Team must be Parcelable too, because the outer class parcels its teams list.
     */
    @Parcelize
    data class Team(@field:b_2("team") val team: String) : Parcelable
}
