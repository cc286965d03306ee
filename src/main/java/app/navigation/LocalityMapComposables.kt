/*
 * Adapts LocalityMapContent's shared instance to the lambda type that composable() takes for
 * content, forwarding each entry.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal object LocalityMapComposables {
    val localityMapContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        { entry -> LocalityMapContent.instance(entry) }
}
