package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import smrt.media.wink.jetpack.presentation.ui.shared.components.WebPageScreen as WebPageContent

/**
 * home_web_view: a titled web page, both read from the entry's arguments.
 */
class WebPageScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        WebPageContent(
            navController = navController,
            title = entry.arguments?.getString("title").orEmpty(),
            url = entry.arguments?.getString("url").orEmpty()
        )
    }
}
