/*
 * Shows a titled scaffold whose title comes from a string resource and whose body is
 * FindOutMoreContent's web page, padded by the scaffold's insets; the back stack entry goes
 * unused.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.general.ScaffoldWithTitle
import smrt.media.wink.R

class FaqRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        ScaffoldWithTitle(
            titleName = stringResource(R.string.wv_name_faq),
            navController = navController
        ) { paddingValues ->
            FindOutMoreContent()(paddingValues)
        }
    }
}
