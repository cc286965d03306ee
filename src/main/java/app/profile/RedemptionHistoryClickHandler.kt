/*
 * Click handler for the redemption history entry: it navigates to the redemption_history route,
 * then reports a CLICK event tagged redemption_history_button.
 */
package app.profile

import androidx.navigation.NavController
import org.json.JSONObject
import app.analytics.EventType
import app.analytics.GeneralInfo

class RedemptionHistoryClickHandler(
    private val navController: NavController,
    private val onEvent: (EventType, JSONObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.navigate("redemption_history")
        onEvent(
            EventType.CLICK,
            GeneralInfo(what = "redemption_history_button").toJson()
        )
    }
}
