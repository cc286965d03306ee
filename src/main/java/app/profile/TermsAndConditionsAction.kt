/*
 * Click handler that navigates to the tnc route, then logs a click event naming the terms and
 * conditions button.
 */
package app.profile

import app.analytics.EventType
import app.analytics.GeneralInfo
import androidx.navigation.NavController
import org.json.JSONObject

class TermsAndConditionsAction(
    private val navController: NavController,
    private val onAnalytics: (EventType, JSONObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.navigate("tnc")
        // Reached only when navigate does not throw.
        onAnalytics(
            EventType.CLICK,
            GeneralInfo(
                what = "terms_and_conditions_button"
            ).toJson()
        )
    }
}
