/*
 * Handles a tap on a place's directions link. It navigates to the route-search-directions
 * destination, then reports a place_direction_link analytics event through onEvent.
 */
package app.carousel

import android.net.Uri
import androidx.navigation.NavController
import app.analytics.GeneralInfo
import kotlin.jvm.internal.Ref

class DirectionsLinkAction : Function0<Unit> {

    private val navigator: NavController
    private val routeQuery: Ref.ObjectRef<String>
    private val onEvent: Function1<GeneralInfo, Unit>
    private val eventBuilder: GeneralInfo

    constructor(
        navigator: NavController,
        routeQuery: Ref.ObjectRef<String>,
        onEvent: Function1<GeneralInfo, Unit>,
        eventBuilder: GeneralInfo
    ) {
        this.navigator = navigator
        this.routeQuery = routeQuery
        this.onEvent = onEvent
        this.eventBuilder = eventBuilder
    }

    override fun invoke() {
        // The query is read from the Ref when the tap happens, so it uses the latest value the
        // caller wrote. Uri.encode escapes slashes and spaces, so "A/B St" becomes "A%2FB%20St"
        // and stays one path segment.
        navigator.navigate("route_search_directions/${Uri.encode(routeQuery.element)}")

        // event is the same object as eventBuilder, so setting what also changes the instance the
        // caller holds.
        val event = eventBuilder
        event.what = "place_direction_link"
        onEvent(event)
    }
}
