package app.locality.map

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object StationHeaderLambdas {
    /**
     * Shared singletons, so every list reuses the same top and bottom spacer instances.
     */
    val topSpacer = TopSpacer
    val bottomSpacer = BottomSpacer

    object TopSpacer : @Composable LazyItemScope.() -> Unit {
        @Composable
        override fun invoke(scope: LazyItemScope) {
            // Both the top and bottom spacers are 40 dp tall.
            ig.w.d(Modifier.height(40.dp))
        }
    }

    object BottomSpacer : @Composable LazyItemScope.() -> Unit {
        @Composable
        override fun invoke(scope: LazyItemScope) {
            ig.w.d(Modifier.height(40.dp))
        }
    }
}
