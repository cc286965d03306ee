/*
 * Click handler that opens the profile_details route, then logs a click event naming the edit
 * profile button.
 */
package app.profile

import app.analytics.EventType
import app.analytics.GeneralInfo
import androidx.navigation.NavController
import org.json.JSONObject

class EditProfileAction(
    private val navController: NavController,
    private val onAnalytics: (EventType, JSONObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.navigate("profile_details")
        // Logged only after navigate returns without throwing.
        onAnalytics(
            EventType.CLICK,
            GeneralInfo(what = "edit_profile_button").toJson()
        )
    }
}
