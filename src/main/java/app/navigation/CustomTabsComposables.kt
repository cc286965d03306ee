/*
 * Adapts CustomTabsContent's shared instance to the lambda type that composable() takes for
 * content, forwarding each back stack entry.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object CustomTabsComposables {
    val customTabsContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { entry -> CustomTabsContent.instance(entry) }
}
