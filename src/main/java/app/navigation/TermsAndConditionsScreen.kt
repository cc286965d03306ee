/*
 * Shows the terms and conditions page inside ScaffoldWithTitle, titled from the wv_name_tnc string
 * resource, with TncLinkContent drawn as its body.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.general.ScaffoldWithTitle
import androidx.compose.ui.res.stringResource as getStringResource
import smrt.media.wink.R

class TermsAndConditionsScreen(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Each time the scaffold calls content, a new TncLinkContent is created and invoked with
        // the value the scaffold passes in.
        ScaffoldWithTitle(
            titleName = getStringResource(id = R.string.wv_name_tnc),
            navController = navController,
            content = { TncLinkContent()(it) }
        )
    }
}
