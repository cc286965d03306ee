package app.carousel

import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Lazy-list item that draws a SpacerItem built from spacing; the same for every index.
 */
class SpacerItemContent : @Composable Function2<LazyItemScope, Int, Unit> {

    private val spacing: Float

    constructor(
        spacing: Float
    ) {
        this.spacing = spacing
    }

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        SpacerItem(
            f_2.o(Modifier, spacing)
        )
    }
}
