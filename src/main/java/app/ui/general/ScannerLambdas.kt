package app.ui.general

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** Pre-allocated empty composable lambdas */
internal object ScannerLambdas {
    /** Empty row content lambda */
    val rowContent: @Composable RowScope.() -> Unit = { }
    /** Empty composable lambda */
    val emptyContent: @Composable () -> Unit = { }
}
