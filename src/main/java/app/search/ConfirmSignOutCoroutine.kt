/*
 * Records a click analytics event for the sign-out button on the user profile screen; it only
 * tracks the click and does not sign out.
 */
package app.search

import app.analytics.GeneralInfo
import smrt.media.wink.jetpack.presentation.viewmodel.ProfileScreenViewModel

class ConfirmSignOutCoroutine(
    private val viewModel: ProfileScreenViewModel,
) {
    suspend operator fun invoke() {
        viewModel.mixpanelRepository.trackEvent(
            eventName = "click",
            eventJsonValues = GeneralInfo(
                page = "user_profile_screen",
                element = "sign_out_button"
            ).toJson()
        )
    }
}
