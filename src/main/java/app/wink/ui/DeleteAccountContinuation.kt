/*
 * Sends an account deletion request through the profile repository's dispatcher and shows each
 * outcome as an alert on the edit profile screen. invoke wraps the repository in an
 * AccountDeletionRequest, passes it with a label and VitalMessageParser to
 * dispatchWithAuthenticator, and collects the returned flow with the private collector. The
 * collector takes the alert text from the result's VitalApiResponse when present, otherwise from a
 * fallback.
 */
package app.wink.ui

import app.api.FlowResult
import app.repository.AccountDeletionRequest
import app.repository.VitalMessageParser
import app.ui3.showAlertDialog
import kotlinx.coroutines.flow.FlowCollector
import smrt.media.wink.R
import smrt.media.wink.jetpack.data.remote.model.response.VitalApiResponse

/**
 * Requests deletion of the user's account and shows the outcome in an alert;
 * on success the alert's positive button runs [UpdateDeviceAuthInfoUseCase].
 */
internal class DeleteAccountContinuation(
    private val fragment: EditProfileFragment
) {
    /**
     * Suspends until the dispatcher's flow completes, because collect does not return before then,
     * so this must run inside a coroutine.
     */
    suspend operator fun invoke() {
        val userRepository = fragment.userProfileRepository
        userRepository.dispatcher.dispatchWithAuthenticator(
            AccountDeletionRequest(userRepository),
            "Request Account Deletion",
            VitalMessageParser
        ).collect(DeleteAccountCollector(fragment))
    }

    /**
     * Collects outcomes from the request-account-deletion flow:
     * Success -> success alert whose positive button runs [UpdateDeviceAuthInfoUseCase].
     * Failure -> message from [VitalApiResponse] or default.
     * Loading -> no-op.
     */
    private class DeleteAccountCollector(
        private val fragment: EditProfileFragment
    ) : FlowCollector<FlowResult<*>> {
        override suspend fun emit(value: FlowResult<*>) {
            when (value) {
                is FlowResult.Loading -> Unit
                is FlowResult.Failure -> {
                    // The cast targets a nullable type, so null data falls through to the default
                    // text; non-null data of any other type throws ClassCastException.
                    val message = (value.data as VitalApiResponse<*>?)?.message
                        ?: "Unable to delete your account."
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached when this result is emitted.
                    val activity = fragment.requireActivity()
                    showAlertDialog(message, activity, skin = fragment.initialSkin)
                }
                is FlowResult.Success -> {
                    val activity = fragment.requireActivity()
                    val message = (value.data as VitalApiResponse<*>?)?.message
                        ?: fragment.getString(R.string.edit_profile_del_success)
                    showAlertDialog(
                        message,
                        activity,
                        skin = fragment.initialSkin,
                        hasCustomAction = true,
                        customOkClickAction = UpdateDeviceAuthInfoUseCase(fragment, activity)
                    )
                }
            }
        }
    }
}
