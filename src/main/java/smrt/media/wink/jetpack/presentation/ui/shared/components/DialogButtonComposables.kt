/*
 * Fixed OK and Cancel labels typed as RowScope lambdas, which matches the content slot of Material
 * 3 buttons.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object DialogButtonComposables {
    val okButtonComposable: @Composable RowScope.() -> Unit = {
        Text(text = "OK")
    }
    val cancelButtonComposable: @Composable RowScope.() -> Unit = {
        Text(text = "Cancel")
    }
}
