/*
 * Renders the item at the given index as a clickable image, width dp wide, using items[index] as
 * the image URL.
 */
package app.carousel

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.general.CloudinaryImage

class TextItemContent : @Composable (LazyItemScope, Int) -> Unit {

    private val items: List<Any>
    private val onClick: Function0<Unit>
    private val width: Float
    // Change flags handed down by the enclosing composable
    private val flags: Int

    constructor(
        items: List<Any>,
        onClick: Function0<Unit>,
        width: Float,
        flags: Int
    ) {
        this.items = items
        this.onClick = onClick
        this.width = width
        this.flags = flags
    }

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // items[index] is cast to String, so a non-String element throws ClassCastException and an
        // index past the end throws IndexOutOfBoundsException. The LinkClickAction wrapper is
        // remembered against onClick.
        CloudinaryImage(
            modifier = Modifier.clickable(onClick = remember(onClick) { LinkClickAction(onClick) }),
            width = width.dp,
            imageUrl = items[index] as String
        )
    }
}
