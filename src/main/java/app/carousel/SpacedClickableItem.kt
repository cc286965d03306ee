/*
 * Renders a lazy-list item as a SpacerItem whose modifier sizes it to spacing dp in both width and
 * height. Tapping the item runs onClick, and the index argument is ignored. The click wrapper is
 * remembered against onClick, so recomposing with the same callback reuses it.
 */
package app.carousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SpacedClickableItem : @Composable (LazyItemScope, Int) -> Unit {

    private val spacing: Float
    private val onClick: Function0<Unit>

    constructor(
        spacing: Float,
        onClick: Function0<Unit>
    ) {
        this.spacing = spacing
        this.onClick = onClick
    }

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        SpacerItem(
            Modifier.size(spacing.dp).clickable(
                onClick = remember(onClick) { ItemClickAction(onClick) }
            )
        )
    }
}
