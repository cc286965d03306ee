package app.navigation

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.general.ScaffoldWithTitle
import smrt.media.wink.R

class PrivacyPolicyScreen(@JvmField val entryFactory: NavHostController) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(entry: NavBackStackEntry, composer: Composer, changed: Int) {
        // The title comes from R.string.wv_name_privacy. The body is PrivacyPolicyLinkContent,
        // which applies its padding argument around the web content.
        ScaffoldWithTitle(
            a0.a_2.k(R.string.wv_name_privacy, composer),
            null,
            entryFactory,
            null,
            null,
            false,
            null,
            c3.b_2.b(composer, 1653164859, PrivacyPolicyLinkContent()),
            composer,
            12583424,
            122
        )
    }
}
