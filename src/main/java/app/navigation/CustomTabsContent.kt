/*
 * A composable that opens the url argument of a back stack entry in a custom tab, through one
 * shared instance.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import smrt.media.wink.jetpack.presentation.ui.shared.components.openInCustomTab

internal class CustomTabsContent {
    companion object {
        val instance = CustomTabsContent()
    }

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val url = entry.arguments?.getString("url") ?: ""
        openInCustomTab(url)
    }

}
