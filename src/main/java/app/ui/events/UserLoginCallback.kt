/*
 * Handles the reply to an email and password login. On a successful reply with phone set, it may
 * store an encrypted copy of the token, saves the login preferences, starts a session fetch, marks
 * the session expired in a coroutine, and last registers the device and navigates on. A reply with
 * success false shows the server's message and a network failure shows the throwable's message; a
 * null body or unsuccessful HTTP reply shows nothing.
 */
package app.ui.events

import androidx.biometric.BiometricManager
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

class UserLoginCallback(private val activity: UserLoginActivity, private val email: String) : Callback<ResponseUserLoginAction> {

    override fun onFailure(call: Call<ResponseUserLoginAction>, t: Throwable) {
        showAlertDialog(t.localizedMessage ?: t.toString(), activity, "", false)
    }

    override fun onResponse(call: Call<ResponseUserLoginAction>, response: Response<ResponseUserLoginAction>) {

        response.body()?.let  {

                responseBody ->

            if (response.isSuccessful) {

                val responseUserLoginAction: ResponseUserLoginAction = responseBody

                if (responseUserLoginAction.success) {

                    if (responseUserLoginAction.phone) {

                        // bioLoginFlag must be exactly 1; any canAuthenticate result other than
                        // BIOMETRIC_SUCCESS, such as no enrolled biometric, skips encryption
                        // silently while the login still continues.
                        if (activity.bioLoginFlag == 1) {

                            val bm = BiometricManager.from(activity)

                            // store the login token only when strong biometrics are available
                            if (bm.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS) {
                                UserLoginActivity.encryptLoginToken(cActivity = activity, cToken = responseUserLoginAction.auth_token, initState = false)
                            }

                        }

                        // The typed email and the response email are saved separately, along with
                        // the screen's bioLoginFlag rather than a server value.
                        activity.saveLoginPreferences(email, responseUserLoginAction.email, responseUserLoginAction.auth_token,
                                                responseUserLoginAction.phone_no, responseUserLoginAction.skin_name, activity.bioLoginFlag, activity.appContext)

                        // The unauthorized handler treats the session as valid only for
                        // authTokenStatus "0" and passes a blank message as null.
                        activity.userSessionService.fetchSession(
                            fromContext = activity.appContext,
                            coroutineScope = activity.lifecycle.coroutineScope,
                            authToken = responseUserLoginAction.auth_token,
                            onUnauthorizedCallback = { profile ->
                                SessionDialogs.showSessionDialog(
                                    activity = activity,
                                    accountLocked = profile.accountLocked,
                                    isSessionValid = (profile.authTokenStatus == "0"),
                                    destructionUseCase = activity.sessionDestructionUseCase,
                                    message = if (profile.responseMessage.isBlank()) null else profile.responseMessage
                                )
                            }
                        )
                        activity.lifecycleScope.launch {
                            activity.userSessionService.markSessionExpired()
                        }

                        // Navigation is the last step, after the token and preferences are stored.
                        activity.registerDeviceAndNavigate()

                    }


                } else {

                    showAlertDialog(responseUserLoginAction.response_message, activity, "", false)

                }


            }

        }


    }

}
