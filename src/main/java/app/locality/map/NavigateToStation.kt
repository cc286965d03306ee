/*
 * When invoked, navigates to a station route built from link text, so an instance can serve
 * directly as a click handler.
 */
package app.locality.map

import androidx.navigation.NavController
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import smrt.media.wink.jetpack.presentation.graph.StationScreenGraph

class NavigateToStation(
    private val navController: NavController,
    private val linkText: String
) : () -> Unit {
    override fun invoke() {
        // Form encoding turns "a/b c" into "a%2Fb+c", so slashes in the text cannot add route
        // segments.
        val stationId = URLEncoder.encode(linkText, StandardCharsets.UTF_8.toString())
        val route =
            "${StationScreenGraph.StationVideo.route}/$stationId"

        navController.navigate(route)
    }


}
