package app.locality.map

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.internal.Ref

/**
 * Emits a section title when an item's type differs from the one before. The ref is shared across
 * items and changed here.
 */
internal class SearchHeaderItem(
    private val previousValue: Ref.ObjectRef<String>,
    private val item: AmenitiesMap,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val currentType = item.type
        // Only a change of type starts a section, so items of one type must be adjacent. A type
        // that comes back later gets a second title.
        if (previousValue.element != currentType) {
            //  Add header for this item type
            // Add extra space if this is not the first section
            if (previousValue.element != "") {
                Spacer(modifier = Modifier.height(48.dp))
            }
            // Updated before the title is drawn so the next item of this type adds no heading.
            previousValue.element = currentType
            SectionTitle(currentType)
        }
    }
}
