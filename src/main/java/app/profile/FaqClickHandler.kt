/*
 * Click handler for the FAQ entry: it navigates to the faq route, then reports a CLICK event
 * tagged faq_button.
 */
package app.profile

import androidx.navigation.NavController
import org.json.JSONObject
import app.analytics.EventType
import app.analytics.GeneralInfo

class FaqClickHandler(
    private val navController: NavController,
    private val onEvent: (EventType, JSONObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.navigate("faq")
        onEvent(EventType.CLICK, GeneralInfo(what = "faq_button").toJson())
    }
}
