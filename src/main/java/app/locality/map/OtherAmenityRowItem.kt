package app.locality.map

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class OtherAmenityRowItem(
    private val amenity: AmenitiesMap,
    private val theme: p3.c_2,
    private val analytics: o9.l_2
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Rendered the same as AmenityRowItem; description and url resolve on amenity.amenities
        // through run.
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
