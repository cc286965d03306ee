/*
 * Handles the reply to an associate login request. On a successful reply with success set, it
 * stores the typed email, the returned token and the returned name in private shared preferences,
 * then opens AssociateHomeActivity as a fresh task and finishes the login screen. Every other
 * outcome shows an alert: the server's message when present, else the invalid-credentials text,
 * while a network failure shows the throwable's message.
 */
package app.ui.events

import android.content.Context
import android.content.Intent
import app.ui3.showAlertDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.android.activity.AssociateHomeActivity
import smrt.media.wink.android.activity.AssociateLoginActivity
import smrt.media.wink.models.ResponseUserAction

class AssociateLoginCallback(val activity: AssociateLoginActivity, private val email: String) : Callback<ResponseUserAction> {

    override fun onFailure(call: Call<ResponseUserAction>, t: Throwable) {
        showAlertDialog(t.localizedMessage ?: t.toString(), activity, "", false)
    }

    override fun onResponse(call: Call<ResponseUserAction>, response: Response<ResponseUserAction>) {

        response.body()?.let  {

                responseBody ->

            if (response.isSuccessful) {

                if (responseBody.success) {

                    /****************  save auth token ****************/
                    val authToken = responseBody.auth_token
                    // On success the response message doubles as the associate's display name.
                    val name = responseBody.response_message
                    val sharedPreferences = activity.appContext.getSharedPreferences(activity.getString(R.string.preference_key), Context.MODE_PRIVATE)
                    if (sharedPreferences != null) {
                        val editor = sharedPreferences.edit()
                        editor.putString(activity.getString(R.string.preference_file_associate_email_key), email)
                        editor.putString(activity.getString(R.string.preference_file_associate_token_key), authToken)
                        editor.putString(activity.getString(R.string.preference_file_associate_name_key), name)
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background, so the next screen can already read the values.
                        editor.apply()
                    }

                    val intent = Intent(activity, AssociateHomeActivity::class.java )
                    // CLEAR_TASK together with NEW_TASK removes the existing task, so Back from
                    // the home screen does not return to login.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                    activity.finish()

                } else {

                    // check if response message is available
                    var message = responseBody.response_message
                    // A null or empty message falls back to the invalid-credentials text.
                    if (message.isNullOrEmpty()) {

                        message = activity.getString(R.string.associate_invalid_credentials)

                    }

                    showAlertDialog(message, activity, "", false)

                }

            } else {

                showAlertDialog(activity.getString(R.string.associate_invalid_credentials), activity, "", false)

            }

        } ?: showAlertDialog(activity.getString(R.string.associate_invalid_credentials), activity, "", false)
    }


}
