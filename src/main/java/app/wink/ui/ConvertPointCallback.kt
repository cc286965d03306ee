/*
 * Applies the reply to a points-to-wink conversion request to PointWinkRedemptionFragment. A
 * locked account or an auth token status of "0" opens the session dialog. The success value then
 * picks between an error alert and a swap of two containers: the input form, or a large message in
 * its place. Failures show the throwable's text in an alert, but only while the fragment still has
 * an activity.
 */
package app.wink.ui

import android.view.View
import app.session.SessionDialogs
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.models.ResponseConvertPointToWink

class ConvertPointCallback(private val fragment: PointWinkRedemptionFragment) :
    Callback<ResponseConvertPointToWink> {
    override fun onResponse(
        call: Call<ResponseConvertPointToWink>,
        response: Response<ResponseConvertPointToWink>
    ) {
        val body = response.body()
        if (body != null && response.isSuccessful) {
            val responseMessage = body.response_message
            val activity = fragment.requireActivity()
            val responseMessage1 = body.response_message
            // A locked account or an expired token ends the session
            if (body.locked_account || body.auth_token_status == "0") {
                // Showing the session dialog does not stop processing, so the success checks below
                // still run on the same body.
                SessionDialogs.showSessionDialog(
                    activity,
                    body.locked_account,
                    body.auth_token_status == "0",
                    fragment.sessionDestructionUseCase,
                    if (responseMessage1.isBlank()) null else responseMessage1
                )
            }
            if (body.success == 0) {
                // The raw server message is shown here, even if it is empty.
                showAlertDialog(
                    responseMessage1,
                    fragment.requireActivity(),
                    fragment.skin,
                    false
                )
            }
            if (body.success == 1) {
                // Without a message the input form is shown, otherwise the message replaces it
                if (responseMessage.isNullOrEmpty()) {
                    fragment.containerInput.visibility = View.VISIBLE
                    // Hiding is guarded by the current visibility, so a container that is already
                    // INVISIBLE keeps that state rather than being set to GONE.
                    if (fragment.containerNoWink.visibility == View.VISIBLE) {
                        fragment.containerNoWink.visibility = View.GONE
                    }
                } else {
                    fragment.containerNoWink.visibility = View.VISIBLE
                    fragment.txtNoWinkLarge.text = responseMessage
                    if (fragment.containerInput.visibility == View.VISIBLE) {
                        fragment.containerInput.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * The failure message is shown in an alert while the screen is still attached.
     */
    override fun onFailure(call: Call<ResponseConvertPointToWink>, t: Throwable) {
        // A detached fragment has no activity to host the dialog, so the failure is dropped.
        val activity = fragment.activity ?: return
        // Some throwables carry no message; toString() then gives at least the exception class
        // name.
        showAlertDialog(t.message ?: t.toString(), activity, fragment.skin, false)
    }
}
