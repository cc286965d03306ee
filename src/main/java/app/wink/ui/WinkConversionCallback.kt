/*
 * Handles the reply to a point-to-WINK conversion request for the redemption fragment. Session
 * problems show the session dialog, a success value of 0 shows a plain alert, and 1 asks the user
 * to confirm with yes and no buttons. Other values, null bodies and failed calls show nothing.
 */
package app.wink.ui

import android.app.Dialog
import android.widget.Button
import app.ui3.createDuoButtonDialog
import app.ui3.showAlertDialog
import app.session.SessionDialogs
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.models.ResponseConvertPointToWink

class WinkConversionCallback(private val fragment: PointWinkRedemptionFragment,
                             private val pointsUsed: String
) : Callback<ResponseConvertPointToWink> {

    override fun onResponse(call: Call<ResponseConvertPointToWink>, response: Response<ResponseConvertPointToWink>) {
        // The redeem button is made clickable again first, here and in onFailure, so it recovers
        // from every outcome.
        fragment.btnRedemption.isClickable = true
        if (response.body() == null || !response.isSuccessful) {
            return
        }
        fragment.run {
            val result = response.body()!!
            val hostActivity = requireActivity()
            val message = result.response_message
            // A locked account or an auth_token_status of "0" shows the session dialog, and the
            // success handling below is skipped.
            if (result.locked_account || result.auth_token_status == "0") {
                sessionDestructionUseCase.run {
                    SessionDialogs.show(hostActivity, result.locked_account, result.auth_token_status == "0", this, if (message.isBlank()) null else message)
                }
                return
            }
            when {
                result.success == 0 -> {
                    showAlertDialog(message, requireActivity(), skin)
                }
                result.success == 1 -> {
                    val dialog: Dialog = createDuoButtonDialog(message, requireActivity(), skin, getString(R.string.alert_btn_yes), getString(R.string.alert_btn_no))
                    dialog.show()
                    // Touching outside cannot close the dialog, and only the right button gets a
                    // listener here.
                    dialog.setCanceledOnTouchOutside(false)
                    val confirmButton = dialog.findViewById<Button>(R.id.btn_alert_right)
                    // Kind 1 makes the listener dismiss this dialog and start WINKActivity,
                    // sending pointsUsed as KEY_POINTS_USED.
                    confirmButton.setOnClickListener(DialogActionClickListener(dialog, fragment, pointsUsed, 1))
                }
            }
        }
    }

    override fun onFailure(call: Call<ResponseConvertPointToWink>, t: Throwable) { fragment.btnRedemption.isClickable = true }
}
