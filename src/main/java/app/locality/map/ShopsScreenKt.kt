/*
 * Shows a "Shops" screen with a title bar that loads the station code as a web page URL, or a
 * coming-soon placeholder when there is no code.
 */
package app.locality.map

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.ui.general.ScaffoldWithTitle
import androidx.navigation.NavController
import smrt.media.wink.jetpack.presentation.ui.shared.components.WebContent

@Composable
fun ShopsScreen(
        stationCode: String?,
        navController: NavController,
) {
    ScaffoldWithTitle(titleName = "Shops", navController = navController) {
        // Null and empty both lead to the placeholder, but a code made only of spaces still goes
        // to WebContent as the URL.
        if (stationCode == null || stationCode.isEmpty()) {
            ComingSoon()
        } else {
            WebContent(
                    modifier = Modifier.padding(it),
                    url = stationCode,
            )
        }
    }
}
