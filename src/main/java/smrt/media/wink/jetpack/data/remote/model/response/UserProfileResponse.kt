/*
 * Maps a user profile JSON object onto Kotlin properties through Gson field names, and turns each
 * entry of the teams array into a nested Team. Both classes are Parcelable, so a whole profile can
 * be passed inside a Bundle or Intent.
 */
package smrt.media.wink.jetpack.data.remote.model.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Parcelize generates the parcel writing and reading code from the constructor properties, so
 * adding or removing a property here changes the parcel layout automatically.
 */
@Parcelize
data class UserProfileResponse(
    @field:SerializedName("account_locked") val accountLocked: Boolean,
    @field:SerializedName("auth_token_status") val authTokenStatus: String,
    @field:SerializedName("avatar_id") val avatarId: String,
    @field:SerializedName("avatar_image") val avatarImage: String,
    @field:SerializedName("dob") val dob: String,
    @field:SerializedName("email") val email: String,
    @field:SerializedName("gender") val gender: String,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("response_message") val responseMessage: String,
    @field:SerializedName("skin_name") val skinName: String,
    @field:SerializedName("subscribe_status") val subscribeStatus: Boolean,
    @field:SerializedName("team_name") val teamName: String,
    @field:SerializedName("teams") val teams: List<Team>,
    @field:SerializedName("wid") val wid: String,
    @field:SerializedName("phone_no") val phoneNo: String
) : Parcelable {
    @Parcelize
    data class Team(@field:SerializedName("team") val team: String) : Parcelable
}
