/*
 * Handles a login reply. When the reply succeeds and phone is set, it saves the login preferences,
 * starts a session fetch whose unauthorized handler shows the session dialog, marks the session
 * expired in a coroutine, and encrypts the returned token. A reply with success false shows the
 * server's message and a network failure shows the throwable's message.
 */
package app.ui.events

import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.session.SessionDialogs
import app.ui3.showAlertDialog
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.android.activity.UserLoginActivity
import smrt.media.wink.models.ResponseUserLoginAction

class LoginCallback(private val cActivity: UserLoginActivity) : Callback<ResponseUserLoginAction>  {

    override fun onFailure(call: Call<ResponseUserLoginAction>, t: Throwable) {
        showAlertDialog(t.localizedMessage ?: t.toString(), cActivity, "", false)
    }

    override fun onResponse(call: Call<ResponseUserLoginAction>, response: Response<ResponseUserLoginAction>) {

        response.body()?.let  {

                responseBody ->

            if (response.isSuccessful) {

                val responseUserLoginAction: ResponseUserLoginAction = responseBody

                if (responseUserLoginAction.success) {

                    if (responseUserLoginAction.phone) {

                        // The response email fills both email arguments, and the biometric value
                        // comes from the reply rather than from the screen.
                        cActivity.saveLoginPreferences(responseUserLoginAction.email, responseUserLoginAction.email, responseUserLoginAction.auth_token,
                                                        responseUserLoginAction.phone_no, responseUserLoginAction.skin_name, responseUserLoginAction.biometric, cActivity.appContext)

                        // In the unauthorized handler the session counts as valid only when
                        // authTokenStatus is exactly "0", and a blank message is passed as null.
                        cActivity.userSessionService.fetchSession(
                            fromContext = cActivity.appContext,
                            coroutineScope = cActivity.lifecycle.coroutineScope,
                            authToken = responseUserLoginAction.auth_token,
                            onUnauthorizedCallback = { profile ->
                                SessionDialogs.showSessionDialog(
                                    activity = cActivity,
                                    accountLocked = profile.accountLocked,
                                    isSessionValid = (profile.authTokenStatus == "0"),
                                    destructionUseCase = cActivity.sessionDestructionUseCase,
                                    message = if (profile.responseMessage.isBlank()) null else profile.responseMessage
                                )
                            }
                        )
                        // lifecycleScope cancels this coroutine if the activity is destroyed
                        // before it finishes.
                        cActivity.lifecycleScope.launch {
                            cActivity.userSessionService.markSessionExpired()
                        }

                        // initState is true here, whereas UserLoginCallback passes false.
                        UserLoginActivity.encryptLoginToken(cActivity = cActivity, cToken = responseUserLoginAction.auth_token, initState = true)

                    }


                } else {

                    showAlertDialog(responseUserLoginAction.response_message, cActivity, "", false)

                }


            }

        }
    }

}
