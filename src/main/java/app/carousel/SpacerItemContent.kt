/*
 * Renders a lazy-list item as a SpacerItem sized to spacing dp in both width and height, with no
 * click handling. The scope and index arguments are not used.
 */
package app.carousel

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SpacerItemContent : @Composable (LazyItemScope, Int) -> Unit {

    private val spacing: Float

    constructor(
        spacing: Float
    ) {
        this.spacing = spacing
    }

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        SpacerItem(
            Modifier.size(spacing.dp)
        )
    }
}
