/*
 * Click action that navigates to the vicinity map route for the current value of a shared
 * reference, then reports a click event with that value as station name.
 */
package app.locality.map

import app.analytics.EventType
import app.analytics.GeneralInfo
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import smrt.media.wink.jetpack.presentation.graph.StationScreenGraph

class LocalityClickHandler(
    private val analytics: androidx.navigation.NavController,
    private val lastCategory: Ref.ObjectRef<String>,
    private val onEvent: (EventType, JSONObject) -> Unit
) : () -> Unit {

    override fun invoke() {
        // lastCategory.element is read when the click fires, not when the handler is built, so the
        // route and the event use its value at that moment.
        StationScreenGraph.VicinityMap.route.let { route ->
            analytics.navigate("$route/${lastCategory.element}")
            GeneralInfo(what = "locality_button", station_name = lastCategory.element).toJson().also { json ->
                onEvent(EventType.CLICK, json)
            }
        }
    }
}
