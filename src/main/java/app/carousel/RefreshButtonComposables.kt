/*
 * Supplies row-scoped content that shows a bold "Refresh" label, for slots expecting a RowScope
 * composable.
 */
package app.carousel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.theme.bodyBold
import androidx.compose.ui.text.TextStyle

val refreshButtonContent: @Composable RowScope.() -> Unit = {
    Text("Refresh", style = TextStyle.bodyBold)
}
