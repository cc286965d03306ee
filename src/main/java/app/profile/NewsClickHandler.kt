/*
 * Click handler for the news entry: it navigates to the news route, then reports a CLICK event
 * tagged news_button.
 */
package app.profile

import androidx.navigation.NavController
import org.json.JSONObject
import app.analytics.EventType
import app.analytics.GeneralInfo

class NewsClickHandler(
    private val navController: NavController,
    private val onEvent: (EventType, JSONObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.navigate("news")
        onEvent(EventType.CLICK, GeneralInfo(what = "news_button").toJson())
    }
}
