/*
 * Turns a NavController into a string callback that opens the directions search route.
 */
package app.carousel

import android.net.Uri
import androidx.navigation.NavController

class DirectionsRouteNavigator(private val navController: NavController) : (String) -> Unit {
    override fun invoke(text: String) {
        // Uri.encode escapes slashes and spaces, so the text stays a single path segment.
        navController.navigate("route_search_directions/${Uri.encode(text)}")
    }
}
