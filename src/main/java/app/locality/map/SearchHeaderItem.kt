package app.locality.map

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Emits a section title when an item's type differs from the one before, [previousValue].
 */
internal class SearchHeaderItem(
    private val previousValue: String,
    private val item: AmenitiesMap,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        val currentType = item.type
        // Only a change of type starts a section, so items of one type must be adjacent. A type
        // that comes back later gets a second title.
        if (previousValue != currentType) {
            //  Add header for this item type
            // Add extra space if this is not the first section
            if (previousValue != "") {
                Spacer(modifier = Modifier.height(48.dp))
            }
            SectionTitle(currentType)
        }
    }
}
