/*
 * Two empty composables for a spinner's leading and trailing slots, each drawing nothing.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.runtime.Composable

object SpinnerComposables {
    val leadingComposable: @Composable () -> Unit = {
    }
    val trailingComposable: @Composable () -> Unit = {
    }
}
