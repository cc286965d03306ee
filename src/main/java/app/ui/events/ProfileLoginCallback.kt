package app.ui.events

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.session.SessionDialogs
import smrt.media.wink.R
import smrt.media.wink.android.activity.HomeActivity
import smrt.media.wink.models.Profile

/**
 * The profile fetched by HomeSetupCallback for the stored token (UserService.svc/User_Profile_Ver104):
 * keeps the WINK id and skin in the preferences; a locked account or an expired token (status "0")
 * goes to the session dialog.
 */
class ProfileLoginCallback(private val activity: HomeActivity, private val authToken: String) : Callback<Profile> {
    override fun onResponse(call: Call<Profile>, response: Response<Profile>) {
        val profile = response.body() ?: return
        if (!response.isSuccessful) return
        if (profile.account_locked || profile.auth_token_status == "0") {
            val message = profile.response_message
            SessionDialogs.showSessionDialog(
                activity,
                profile.account_locked,
                profile.auth_token_status == "0",
                activity.sessionDestructionUseCase, if (message.isBlank()) null else message
            )
        } else {
            activity.sharedPref.edit()
                .putString(activity.getString(R.string.preference_file_wid_key), profile.wid)
                .putString(activity.getString(R.string.preference_file_skin_key), profile.skin_name)
                .apply()
        }
    }

    override fun onFailure(call: Call<Profile>, t: Throwable) {}
}
