/*
 * Handles the reply to an edit-card request for an EditCardFragment. A success value of 1 closes
 * the hosting activity. Any other value shows the server's message in an alert, or the
 * edit_card_failed_msg string when that message is null. A transport failure shows the same
 * fallback string. A reply with an empty body or a non-2xx status is dropped without feedback.
 */
package app.wink.ui

import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.models.ResponseCANID_list

class EditCardCallback(fragment: EditCardFragment) : Callback<ResponseCANID_list?> {
    val fragment: EditCardFragment

    init {
        this.fragment = fragment
    }

    override fun onFailure(call: Call<ResponseCANID_list?>, t: Throwable) {
        // A detached fragment cannot supply getString or requireActivity, so the failure alert is
        // skipped in that case.
        if (!fragment.isAdded) {
            return
        }
        val failedMessage = fragment.getString(R.string.edit_card_failed_msg)
        showAlertDialog(failedMessage, fragment.requireActivity(), fragment.skin, false)
    }
    override fun onResponse(
        call: Call<ResponseCANID_list?>,
        response: Response<ResponseCANID_list?>
    ) {
        val body = response.body()
        if (body == null || !response.isSuccessful) {
            return
        }
        val res = body as ResponseCANID_list
        val message = res.response_message
        when (res.success) {
            1 -> {
                fragment.requireActivity().finish()
            }

            else -> {
                if (message != null) {
                    showAlertDialog(message, fragment.requireActivity(), fragment.skin, false)
                } else {
                    val failedMessage = fragment.getString(R.string.edit_card_failed_msg)
                    showAlertDialog(failedMessage, fragment.requireActivity(), fragment.skin, false)
                }
            }
        }
    }
}
