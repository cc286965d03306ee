/*
 * Sends a user profile update through the repository's authenticated dispatcher and reacts to each
 * FlowResult the call emits. invoke builds an UpdateUserProfileCall from the fragment's repository
 * and the request, then collects the resulting flow with UpdateProfileFlowCollector. The collector
 * writes local state and shows dialogs through the fragment it holds.
 */
package app.wink.ui

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.api.FlowResult
import app.repository.UpdateUserProfileCall
import app.repository.VitalMessageMapper
import app.ui.events.DialogActionClickListener2
import app.ui3.showAlertDialog
import kotlinx.coroutines.flow.FlowCollector
import smrt.media.wink.R
import smrt.media.wink.jetpack.data.remote.model.request.UpdateUserProfileRequest
import smrt.media.wink.jetpack.data.remote.model.response.MessageResponseModel
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

class UpdateProfileCoroutine(private val profileFragment: EditProfileFragment, private val request: UpdateUserProfileRequest) {
    suspend operator fun invoke() {
        val userRepository = profileFragment.userProfileRepository
        // collect suspends until the flow finishes, so invoke must run in a coroutine and returns
        // only after every result has been handled.
        userRepository.apiDispatcher.dispatchWithAuthenticator(UpdateUserProfileCall(userRepository, request, null), "Get User Profile", VitalMessageMapper)
            .collect(UpdateProfileFlowCollector(profileFragment, request))
    }

    class UpdateProfileFlowCollector(private val profileFragment: EditProfileFragment, private val request: UpdateUserProfileRequest) : FlowCollector<FlowResult<VitalApiResponse<MessageResponseModel>>> {
        override suspend fun emit(value: FlowResult<VitalApiResponse<MessageResponseModel>>) {
            // Success stores the new profile and shows a confirmation. Failure shows an alert with
            // the failure's message or the generic error string, styled with initialSkin rather
            // than the newly selected skin; it passes the failure's isLoading as hasCustomAction
            // and a SessionExpiredAction for OK. Loading shows nothing.
            when(value) {
                is FlowResult.Success ->  {
                    // The stored URL is the request's avatarImage appended directly to a fixed
                    // prefix, with no separator added.
                    val profilePictureUrl = "https://s3-ap-southeast-1.amazonaws.com/elasticbeanstalk-ap-southeast-1-ACCOUNT_ID" + request.avatarImage
                    val name = request.name.trim()
                    // apply writes the preferences asynchronously. The session store is updated
                    // next with the same name and URL.
                    with(profileFragment.sharedPref.edit()) {
                        putString(profileFragment.getString(R.string.preference_file_dp_key), profilePictureUrl)
                        putString(profileFragment.getString(R.string.preference_file_name_key), name)
                        putString(profileFragment.getString(R.string.preference_file_skin_key), profileFragment.selectedSkin)
                        apply()
                    }
                    profileFragment.userSessionService.updateSessionInDataStore(profileFragment.lifecycleScope, displayName = name, avatarUrl = profilePictureUrl)
                    val builder = AlertDialog.Builder(profileFragment.requireActivity())
                    val inflater = profileFragment.requireActivity().layoutInflater
                    val dialogView: View = inflater.inflate(R.layout.alert_dialog, null)
                    builder.setView(dialogView)
                    val messageTextView = dialogView.findViewById<View>(R.id.txt_alert_msg) as TextView
                    // Uses the message inside the response body, and falls back to a fixed text
                    // when the response, its data or the message is null.
                    val message = value.data?.data?.message ?: "Successfully updated user profile"
                    messageTextView.text = message
                    val button = dialogView.findViewById<View>(R.id.btn_alert_ok) as Button

                    // Any skin other than these four keeps the button background from the layout.
                    when(profileFragment.selectedSkin) {
                        "pink" -> {
                            button.background = profileFragment.requireActivity().getDrawable(R.drawable.rounded_dialog_button)
                        }
                        "blue" -> {
                            button.background = profileFragment.requireActivity().getDrawable(R.drawable.rounded_dialog_button_blue)
                        }
                        "green" -> {
                            button.background = profileFragment.requireActivity().getDrawable(R.drawable.rounded_dialog_button_green)
                        }
                        "red" -> {
                            button.background = profileFragment.requireActivity().getDrawable(R.drawable.rounded_dialog_button_red)
                        }
                    }
                    val dialog = builder.create()
                    val window = dialog.window
                    // A transparent window background lets the inflated layout's own background
                    // show instead of the default dialog background.
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    button.setOnClickListener(DialogActionClickListener2(1, dialog, profileFragment))
                    dialog.show()
                }
                is FlowResult.Failure -> showAlertDialog(value.message?: profileFragment.getString(R.string.generic_error_message_primary),profileFragment.requireActivity(), profileFragment.initialSkin, hasCustomAction = value.isLoading, customOkClickAction = SessionExpiredAction(value, profileFragment))
                is FlowResult.Loading -> return
            }
        }
    }
}
