/*
 * Click handler for the cards entry: it first navigates to the profile_cards route, then reports a
 * CLICK event tagged cards_button through the injected callback.
 */
package app.profile

import androidx.navigation.NavController
import org.json.JSONObject
import app.analytics.EventType
import app.analytics.GeneralInfo

class CardsButtonClickHandler(
    private val navController: NavController,
    private val onEvent: (EventType, JSONObject) -> Unit
) : () -> Unit {
    override fun invoke() {
        navController.navigate("profile_cards")
        onEvent(EventType.CLICK, GeneralInfo(what = "cards_button").toJson())
    }
}
