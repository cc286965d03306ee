package home

import app.analytics.EventType
import app.analytics.GeneralInfo
import android.net.Uri
import androidx.navigation.NavController
import org.json.JSONObject

internal class YellowSuggestionClick(
	private val navigator: NavController,
	private val verticalIndex: Int?,
	private val query: String,
	private val onEvent: (EventType, JSONObject) -> Unit,
) : Function0<Unit> by ({
	/**
	 * The route template's {query} placeholder is filled with the URI-encoded query text, for example
	 * "int_search_result/pizza".
	 */
	navigator.navigate("int_search_result/{query}".replace("{query}", Uri.encode(query)))

	/**
	 * Logged as the yellow suggestion button on the home page, with the query and its position.
	 */
	onEvent(
		EventType.CLICK,
		GeneralInfo(
			page = "vital_home_screen",
			what = "suggestion_yellow_button",
			name = query,
			verticalIndex = verticalIndex
		).toJson()
	)
})
