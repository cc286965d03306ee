/*
 * Draws a category title in a lazy list only when this amenity's type differs from the type of the
 * item before it.
 */
package app.locality.map

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.unit.dp

class AmenityCategoryHeader(
    private val lastCategory: String,
    private val amenity: AmenitiesMap
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        if (amenity.type != lastCategory) {
            // An empty previous type marks the first title, which gets no 48 dp gap above it.
            if (lastCategory != "") {
                Spacer(Modifier.height(48.dp))
            }

            SectionTitle(title = amenity.type)
        }
    }
}
