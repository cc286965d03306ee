/*
 * Handles the sign-up warning request. An alert with the server's response_message appears only
 * for a 2xx reply whose body is present and marked successful. Failures and every other reply pass
 * silently.
 */
package app.wink.ui

import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.models.Response_Message_iMOBCustomer

class SignUpCallback(private val fragment: SignUpOneFragment): Callback<Response_Message_iMOBCustomer> {
    override fun onFailure(call: Call<Response_Message_iMOBCustomer>, t: Throwable) {
    }

    override fun onResponse(
        call: Call<Response_Message_iMOBCustomer>,
        response: Response<Response_Message_iMOBCustomer>
    ) {
        val data = response.body()
        if(data != null && response.isSuccessful) {
            if (data.success) {
                // The empty skin argument means this alert does not use the user's stored skin.
                showAlertDialog(
                    data.response_message,
                    fragment.requireActivity(),
                    "", false
                )
            }
        }
    }

}
