package app.carousel

import androidx.compose.foundation.e_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * Lazy-list spacer item that also reacts to clicks; spacing and the click handler go on the same
 * SpacerItem.
 */
class SpacedClickableItem : @Composable Function2<LazyItemScope, Int, Unit> {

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
        // The click wrapper is remembered per onClick, so recomposition reuses it until the
        // callback changes.
        SpacerItem(
            e_2.c(
                f_2.o(Modifier, spacing),
                remember(onClick) { ItemClickAction(onClick) }
            )
        )
    }
}
