/*
 * Handles the server reply to a card edit request. A success flag of 1 closes the hosting
 * activity. Any other value shows an alert with the server's message or, if that message is empty,
 * a default failure text. Non-2xx responses and a missing body give the user no feedback at all.
 */
package app.wink.ui

import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.models.ResponseCANID_list

class CanIdListCallback2(private val fragment: EditCardFragment) : Callback<ResponseCANID_list> {
    override fun onResponse(
        call: Call<ResponseCANID_list>,
        response: Response<ResponseCANID_list>
    ) {
        if (response.isSuccessful) {
            response.body()?.let { canidList ->
                canidList.toString()
                val responseMessage = canidList.response_message
                val success = canidList.success
                // Only the exact value 1 counts as success; 0 or any other value falls through to
                // the alert branches.
                if (success == 1) {
                    // finish() ends the whole hosting activity, not just this fragment, so the
                    // user leaves the edit screen.
                    fragment.requireActivity().finish()
                } else if (responseMessage.isNotEmpty()) {
                    showAlertDialog(
                        responseMessage,
                        fragment.requireActivity(),
                        fragment.skin,
                        false
                    )
                } else {
                    showAlertDialog(
                        fragment.getString(R.string.edit_card_failed_msg),
                        fragment.requireActivity(),
                        fragment.skin,
                        false
                    )
                }
            }

        }
    }

    /**
     * Network failures show the default failure text to the user.
     */
    override fun onFailure(call: Call<ResponseCANID_list>, t: Throwable) {
        t.message
        showAlertDialog(
            fragment.getString(R.string.edit_card_failed_msg),
            fragment.requireActivity(),
            fragment.skin,
            false
        )
    }
}
