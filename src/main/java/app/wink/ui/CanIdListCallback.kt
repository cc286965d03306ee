/*
 * Handles the reply to a CAN ID list request made from CardInsertionFragment. A successful reply
 * with success equal to 1 closes the hosting activity. Any other success value shows an alert,
 * using the server's message or a localized invalid-number text. A null body or an unsuccessful
 * HTTP status is ignored without feedback, and transport failures show the no-connection alert.
 */
package app.wink.ui

import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.models.ResponseCANID_list

class CanIdListCallback(private val fragment: CardInsertionFragment) :
    Callback<ResponseCANID_list> {
    override fun onResponse(
        call: Call<ResponseCANID_list>,
        response: Response<ResponseCANID_list>
    ) {
        val body = response.body()
        if (body != null && response.isSuccessful) {
            val responseMessage = body.response_message
            if (body.success == 1) {
                fragment.requireActivity().finish()
            } else {
                // An empty server message falls back to the localized invalid-number text, so the
                // alert never opens blank.
                if (responseMessage.isNotEmpty()) {
                    showAlertDialog(
                        responseMessage,
                        fragment.requireActivity(),
                        fragment.skinName,
                        false
                    )
                } else {
                    showAlertDialog(
                        fragment.getString(R.string.cards_invalid_number),
                        fragment.requireActivity(),
                        fragment.skinName,
                        false
                    )
                }
            }
        }
    }

    /**
     * Failures show the no-connection message.
     */
    override fun onFailure(call: Call<ResponseCANID_list>, t: Throwable) {
        // A fragment that is no longer attached cannot supply an activity or resources, so the
        // failure is dropped.
        if (!fragment.isAdded) return
        showAlertDialog(
            fragment.getString(R.string.no_connection),
            fragment.requireActivity(),
            fragment.skinName,
            false
        )
    }
}
