/*
 * Click handler that navigates to the message_us route and then logs a click event for the message
 * us button.
 */
package app.profile

import app.analytics.EventType
import app.analytics.GeneralInfo
import androidx.navigation.NavController
import org.json.JSONObject

class MessageUsAction(
    private val navController: NavController,
    private val onAnalytics: (EventType, JSONObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.navigate("message_us")
        // Sent only if navigate returns normally.
        onAnalytics(
            EventType.CLICK,
            GeneralInfo(
                what = "message_us_button"
            ).toJson()
        )
    }
}
