/*
 * Exposes a plain Text lambda for slots that take a label string.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object LabelComposables {
    val labelComposable: @Composable (String) -> Unit = { text ->
        Text(text = text)
    }
}
