/*
 * Holds two lazy-list item bodies, each a 40 dp vertical spacer, one for the top and one for the
 * bottom of a list.
 */
package app.locality.map

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object StationHeaderLambdas {
    /**
     * Both properties point to the singleton objects below, so callers get the same instance each
     * time.
     */
    val topSpacer = TopSpacer
    val bottomSpacer = BottomSpacer

    object TopSpacer {
        @Composable
        operator fun LazyItemScope.invoke() {
            Spacer(Modifier.height(40.dp))
        }
    }

    object BottomSpacer {
        @Composable
        operator fun LazyItemScope.invoke() {
            Spacer(Modifier.height(40.dp))
        }
    }
}
