/*
 * A composable that emits nothing, usable wherever a slot needs content.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.runtime.Composable

object PlaceholderComposables {
    val fallbackComposable: @Composable () -> Unit = {
    }
}
