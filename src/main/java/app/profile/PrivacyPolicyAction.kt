/*
 * Click handler that navigates to the privacy_policy route, then reports a click event naming the
 * privacy policy button.
 */
package app.profile

import app.analytics.EventType
import app.analytics.GeneralInfo
import androidx.navigation.NavController
import org.json.JSONObject

class PrivacyPolicyAction(
    private val navController: NavController,
    private val onAnalytics: (EventType, JSONObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.navigate("privacy_policy")
        // An exception from navigate skips this event.
        onAnalytics(
            EventType.CLICK,
            GeneralInfo(
                what = "privacy_policy_button"
            ).toJson()
        )
    }
}
