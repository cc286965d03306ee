/*
 * Navigates to a station page whose route is StationHome's route, a slash and the given text,
 * popping back to route_search_mrt_map first.
 */
package app.navigation

import androidx.navigation.NavHostController
import smrt.media.wink.jetpack.presentation.graph.StationScreenGraph

class StationRouteNavigator(private val navController: NavHostController) : (String) -> Unit {
    override fun invoke(text: String) {
        val link= StationScreenGraph.StationHome.route + "/" + text
        navController.navigate(link, NavigateToRouteSearchMapFromStation)
    }
}
