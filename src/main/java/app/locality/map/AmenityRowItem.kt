package app.locality.map

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class AmenityRowItem(
    private val amenity: AmenitiesMap,
    private val theme: p3.c_2,
    private val analytics: o9.l_2
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Inside run, description and url come from amenity.amenities, while the icon comes from
        // the mapped category.
        amenity.amenities.run {
            StationScreens.PlaceItem(
                icon = amenity.icon,
                description = description,
                url = url,
                theme = theme,
                analytics = analytics
            )
        }
    }
}
