package home

import android.net.Uri
import app.analytics.EventType
import app.analytics.GeneralInfo
import androidx.navigation.NavController
import org.json.JSONObject

internal class RouteSearchDirectionsClick(
	private val navigator: NavController,
	private val verticalIndex: Int?,
	private val name: String,
	private val onEvent: (EventType, JSONObject) -> Unit,
) : Function0<Unit> by ({
	/**
	 * name goes into the route encoded. Navigation happens before the click event is sent.
	 */
	navigator.navigate("route_search_directions/${Uri.encode(name)}")

	/**
	 * The event records the pink suggestion's name and its position; verticalIndex may be null.
	 */
	onEvent(
		EventType.CLICK,
		GeneralInfo(
			page = "vital_home_screen",
			what = "suggestion_pink_button",
			name = name,
			verticalIndex = verticalIndex,

			).toJson()
	)
})
