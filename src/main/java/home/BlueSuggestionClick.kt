/*
 * Click action: navigates to the search-result route for the query, then reports a CLICK analytics
 * event with its vertical index.
 */
package home

import app.analytics.EventType
import app.analytics.GeneralInfo
import android.net.Uri
import androidx.navigation.NavController
import org.json.JSONObject

internal class BlueSuggestionClick(
	private val navigator: NavController,
	private val verticalIndex: Int?,
	private val query: String,
	private val onEvent: (EventType, JSONObject) -> Unit,
) : Function0<Unit> by ({
	/**
	 * Encoding stops characters like '/' from splitting the route.
	 */
	navigator.navigate("int_search_result/{query}".replace("{query}", Uri.encode(query)))

	onEvent(
		EventType.CLICK,
		GeneralInfo(
			what = "suggestion_blue_button",
			name = query,
			verticalIndex = verticalIndex,
		).toJson()
	)
})
