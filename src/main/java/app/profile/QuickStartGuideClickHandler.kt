/*
 * Click handler for the quick start guide entry: it navigates to the wink_play_guide route, then
 * reports a CLICK event tagged quick_start_guide_button.
 */
package app.profile

import androidx.navigation.NavController
import org.json.JSONObject
import app.analytics.EventType
import app.analytics.GeneralInfo

class QuickStartGuideClickHandler(
    private val navController: NavController,
    private val onEvent: (EventType, JSONObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.navigate("wink_play_guide")
        onEvent(
            EventType.CLICK,
            GeneralInfo(what = "quick_start_guide_button").toJson()
        )
    }
}
