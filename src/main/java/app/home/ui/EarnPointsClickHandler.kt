/*
 * Handles a tap on the points button, branching on login state. A logged-in user has their session
 * checked, and HomeWinkGameClickHandler navigates on once the check continues; a logged-out user
 * goes straight to authentication.
 */
package app.home.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import app.analytics.EventType
import app.analytics.GeneralInfo
import app.navigation.navigateToAuthentication
import smrt.media.wink.jetpack.presentation.viewmodel.MixPanelViewModel
import smrt.media.wink.jetpack.presentation.viewmodel.UserSessionViewModel

class EarnPointsClickHandler(
    private val loggedIn: Boolean,
    private val userSessionViewModel: UserSessionViewModel,
    private val context: Context,
    private val sessionState: UserSessionViewModel.SessionState,
    private val navigator: NavController,
    private val mixPanelViewModel: MixPanelViewModel
) : () -> Unit {
    override fun invoke() {
        if (loggedIn) {
            userSessionViewModel.checkSession(
                context = context,
                scope = userSessionViewModel.viewModelScope,
                session = sessionState.session,
                freeRoam = true,
                onContinued = HomeWinkGameClickHandler(navigator)
            )
        } else {
            navigator.navigateToAuthentication()
        }

        // Tracking runs right after the branch and does not wait for onContinued, so the click is
        // logged whatever the session check decides. The label follows the same loggedIn flag, for
        // example earn_points_button when logged in and unlock_button otherwise.
        val properties = GeneralInfo(what = if (loggedIn) "earn_points_button" else "unlock_button")
        mixPanelViewModel.trackEvent(EventType.CLICK, properties.toJson())
    }
}
