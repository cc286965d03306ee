package app.ui.events

import app.analytics.EventType
import app.ui3.showAlertDialog
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.android.activity.MessageUsActivity
import smrt.media.wink.models.ResponseContactUs

/**
 * Reply to the message sent from MessageUsActivity. On success the server's message is shown and OK
 * closes the screen; otherwise send is made clickable again so the user can retry. sentMessage is
 * only used as the analytics payload.
 */
class ContactUsCallback3(
    private val activity: MessageUsActivity,
    private val sentMessage: String
) : Callback<ResponseContactUs> {

    override fun onResponse(call: Call<ResponseContactUs>, response: Response<ResponseContactUs>) {
        val result = response.body()
        if (result != null && response.isSuccessful && result.success) {
            showAlertDialog(result.response_message ?: "", activity, "", true, true, false) { activity.finish() }
            activity.mixPanelViewModelLazy.trackEvent(EventType.CONTACT_US_SUCCESS, JSONObject().put("message", sentMessage))
        } else {
            result?.response_message?.let { showAlertDialog(it, activity) }
            activity.btnSubmit.isClickable = true
            activity.mixPanelViewModelLazy.trackEvent(EventType.CONTACT_US_FAILURE, JSONObject().put("message", result?.response_message))
        }
    }

    override fun onFailure(call: Call<ResponseContactUs>, t: Throwable) {
        activity.btnSubmit.isClickable = true
        activity.mixPanelViewModelLazy.trackEvent(EventType.CONTACT_US_FAILURE, JSONObject().put("message", t.message))
    }
}
