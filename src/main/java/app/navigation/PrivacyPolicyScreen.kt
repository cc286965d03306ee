/*
 * Renders the privacy policy destination as a titled scaffold bound to the nav controller, with
 * PrivacyPolicyLinkContent filling its content area; the back stack entry is not read.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.general.ScaffoldWithTitle
import smrt.media.wink.R

class PrivacyPolicyScreen(@JvmField val entryFactory: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // A new PrivacyPolicyLinkContent is built on each content call, which loses nothing
        // because it holds no state.
        ScaffoldWithTitle(
            stringResource(R.string.wv_name_privacy),
            navController = entryFactory,
            content = { PrivacyPolicyLinkContent()(it) }
        )
    }
}
