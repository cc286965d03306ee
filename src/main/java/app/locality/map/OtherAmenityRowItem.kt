/*
 * Renders a row for an amenity in a lazy list, handing its icon, the description and url of
 * amenity.amenities, a painter and the NavController in analytics to PlaceItem.
 */
package app.locality.map

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

class OtherAmenityRowItem(
    private val amenity: AmenitiesMap,
    private val theme: Painter,
    private val analytics: androidx.navigation.NavController
) {

    @Composable
    operator fun LazyItemScope.invoke() {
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
