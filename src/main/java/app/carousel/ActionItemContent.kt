/*
 * Renders one lazy-list item as a clickable image whose width comes from the height value, in dp.
 * The click callback is wrapped in an InvokeClickAction. That wrapper is remembered against
 * onClick, so it is rebuilt only when a different callback arrives.
 */
package app.carousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.general.CloudinaryImage

class ActionItemContent : @Composable (LazyItemScope) -> Unit {

    private val onClick: Function0<Unit>
    private val height: Float
    // Change flags handed down by the enclosing composable
    private val flags: Int

    constructor(
        height: Float,
        flags: Int,
        onClick: Function0<Unit>
    ) {
        this.onClick = onClick
        this.height = height
        this.flags = flags
    }

    @Composable
    override fun invoke(scope: LazyItemScope) {
        CloudinaryImage(
            modifier = Modifier.clickable(onClick = remember(onClick) { InvokeClickAction(onClick) }),
            width = height.dp
        )
    }
}
