/*
 * Renders one amenity row in a lazy list by passing the amenity's icon, its description and url, a
 * painter and the NavController held in analytics to PlaceItem.
 */
package app.locality.map

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

class AmenityRowItem(
    private val amenity: AmenitiesMap,
    private val theme: Painter,
    private val analytics: androidx.navigation.NavController
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // Inside run, description and url are read from amenity.amenities, not from amenity
        // itself.
        amenity.amenities.run {
            PlaceItem(
                icon = amenity.icon,
                text = description,
                linkText = url,
                icon2 = theme,
                navController = analytics
            )
        }
    }
}
