/*
 * Shares a referral invitation. On click it reads the invite text and points from a remote feature
 * flag, fills in the user's wink id, opens the system share sheet and logs a click event.
 */
package app.profile

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import org.json.JSONObject
import app.analytics.EventType
import app.analytics.GeneralInfo
import app.featureflags.RemoteConfig
import com.sdk.growthbook.kotlinx.serialization.gbSerialize
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel
import smrt.media.wink.models.InviteFriendInfo

class InviteFriendsClickHandler(
    private val userSessionState: UserSessionViewModel.SessionState,
    private val context: Context?,
    private val onEvent: (EventType, JSONObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        val wid = userSessionState.winkId
        // If reading or parsing the flag throws, or Gson returns null,
        // InviteFriendInfo.getDefault() is used; a missing flag value is parsed as an empty JSON
        // object.
        val info = try {
        val inviteInfo = RemoteConfig.getGrowthBook().feature("referral-friends-feature").gbValue?.gbSerialize()
            GsonInstrumentation.fromJson(Gson(), (inviteInfo?: JSONObject()).toString(), InviteFriendInfo::class.java)
                ?: InviteFriendInfo.getDefault()
        }catch (e: Exception){
            InviteFriendInfo.getDefault()
        }
        handle(info, wid)
    }

    private fun handle(inviteInfo: InviteFriendInfo, wid: String) {
        // Placeholders are replaced literally: "Use <WID> for <POINTS>" with wid "W1" and points
        // "50" becomes "Use W1 for 50".
        var message = inviteInfo.message.replace("<WID>", wid)
        message = message.replace("<POINTS>", inviteInfo.points)

        // With a null context no share sheet opens, but the click event below is still sent.
        context?.let {
            val sendIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, message)
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(sendIntent, null)
            ContextCompat.startActivity(it, shareIntent, null)
        }
        onEvent(EventType.CLICK, GeneralInfo(what = "invite_friends_button").toJson())
    }


}
