package app.carousel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The RowScope receiver lets this fill a Row-based slot, such as Button content.
 */
val refreshButtonContent: @Composable RowScope.() -> Unit = {
    Text("Refresh", style = kotlin.jvm.internal.g0_2.p())
}
