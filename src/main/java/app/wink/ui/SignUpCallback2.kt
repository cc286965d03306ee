/*
 * Handles the reply to the final sign-up step started from SignUpStepThreeFragment. A locked
 * account or an auth token status of "0" opens the session dialog and stops there. On success it
 * does several things in order: stores the user's email, phone and new customer token in shared
 * preferences, and starts a session fetch. It then launches markSessionExpired, reads the stored
 * tokens back to register the device for push notifications, and tracks a success event. Any other
 * reply shows the server message and tracks a failure event that carries that message.
 */
package app.wink.ui

import android.content.Context
import androidx.lifecycle.lifecycleScope
import app.analytics.MixpanelTracker
import app.session.SessionDialogs
import app.ui3.showAlertDialog
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import smrt.media.wink.R
import smrt.media.wink.models.PushNotificationData
import smrt.media.wink.models.ResponseUserAction
import smrt.media.wink.models.UserRegisterData

class SignUpCallback2(private val fragment: SignUpStepThreeFragment, private val userData: UserRegisterData) :
    Callback<ResponseUserAction> {
    override fun onResponse(
        call: Call<ResponseUserAction>,
        response: Response<ResponseUserAction>
    ) {
        val body = response.body()
        if (body != null && response.isSuccessful) {
            val accountLocked = body.account_locked
            // A locked account or an expired token ends the session
            if (accountLocked || body.auth_token_status == "0") {
                SessionDialogs.showSessionDialog(
                    fragment.requireActivity(),
                    accountLocked,
                    body.auth_token_status == "0",
                    fragment.sessionDestructionUseCase,
                    if (body.response_message.isBlank()) null else body.response_message
                )
            } else if (body.success) {
                val email = userData.email
                val customerToken = body.auth_token
                val phone = userData.phone_no
                // The same email goes under both the login email key and the contact email key,
                // and the bio flag is reset to 0 for the new account.
                fragment.mContext.getSharedPreferences(
                    fragment.getString(R.string.preference_key),
                    Context.MODE_PRIVATE
                )?.let {
                    val editor = it.edit()
                    editor.putString(
                        fragment.getString(R.string.preference_file_email_key), email
                    )
                    editor.putString(
                        fragment.getString(R.string.preference_file_contact_email_key), email
                    )
                    editor.putString(
                        fragment.getString(R.string.preference_file_customer_token_key),
                        customerToken
                    )
                    editor.putString(fragment.getString(R.string.preference_file_phone_key), phone)
                    editor.putInt(fragment.getString(R.string.preference_file_bio_key), 0)
                    // apply() writes to disk in the background but updates the in-memory
                    // preferences at once, which is why the read-back below already sees the new
                    // customer token.
                    editor.apply()
                }

                // The session fetch runs in the fragment's lifecycleScope, and an unauthorized
                // reply from it opens the same session dialog as the check above.
                fragment.userSessionService.fetchSession(
                    fromContext = fragment.requireContext(),
                    coroutineScope = fragment.lifecycleScope,
                    authToken = body.auth_token,
                    onUnauthorizedCallback = { response ->
                        SessionDialogs.showSessionDialog(
                            fragment.requireActivity(),
                            response.accountLocked,
                            response.authTokenStatus == "0",
                            fragment.sessionDestructionUseCase,
                            if (response.responseMessage.isBlank()) null else response.responseMessage
                        )
                    }
                )

                // This coroutine is tied to the fragment's lifecycle and is cancelled if the
                // fragment is destroyed first.
                fragment.lifecycleScope.launch {
                    fragment.userSessionService.markSessionExpired()
                }

                fragment.requireActivity()
                    .getSharedPreferences(fragment.getString(R.string.preference_key), Context.MODE_PRIVATE)
                    ?.let { sharedPreferences ->
                        val customerTokenKey = fragment.getString(R.string.preference_file_customer_token_key)
                        val deviceTokenKey = fragment.getString(R.string.preference_file_device_token_key)
                        var deviceToken = ""
                        // This local customerToken shadows the one taken from the response and is
                        // filled from preferences instead.
                        var customerToken = ""
                        // The device token is read only when a customer token key exists;
                        // otherwise both tokens are sent as empty strings.
                        if (sharedPreferences.contains(customerTokenKey)) {
                            customerToken = sharedPreferences.getString(customerTokenKey, "").toString()
                            deviceToken = sharedPreferences.getString(deviceTokenKey, "").toString()
                        }
                        val pushNotificationData = PushNotificationData(
                            0,
                            "android",
                            deviceToken,
                            customerToken,
                            "register",
                            "5.0.7a"
                        )
                        // The registration result is handled by NavigationCallback with this
                        // fragment.
                        fragment.webServices.updateDeviceToken(pushNotificationData).enqueue(NavigationCallback(fragment))
                    }
                // The success event is tracked with an empty property object.
                MixpanelTracker.Tracking.track(
                    "sign_up_success",
                    JSONObject()
                )
            } else {
                // An empty skin name is passed here and in onFailure rather than a value read from
                // the fragment.
                showAlertDialog(
                    body.response_message,
                    fragment.requireActivity(),
                    "",
                    false
                )
                MixpanelTracker.Tracking.track(
                    "sign_up_failure",
                    JSONObject().apply {
                        put("message", body.response_message)
                    }
                )
            }
        }
    }

    /**
     * Network failures show the no-connection alert, with no tracking event.
     */
    override fun onFailure(call: Call<ResponseUserAction>, t: Throwable) {
        // Without this guard, getString and requireActivity would throw on a detached fragment.
        if (!fragment.isAdded) return
        showAlertDialog(fragment.getString(R.string.no_connection), fragment.requireActivity(), "", false)
    }
}
