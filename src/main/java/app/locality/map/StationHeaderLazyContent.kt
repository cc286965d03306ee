package app.locality.map

import androidx.compose.foundation.lazy.LazyListScope
import kotlin.jvm.internal.Ref
import smrt.media.wink.R
import smrt.media.wink.jetpack.domain.models.StationHeaderState

class StationHeaderLazyContent(
    private val state: StationHeaderState,
    private val theme: androidx.compose.ui.graphics.painter.Painter,
    private val analytics: androidx.navigation.NavController
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        scope.item {
            with(StationHeaderLambdas.topSpacer) { invoke() }
        }

        // Null data skips the block. The lambda always returns Unit, so only the first entry is
        // used; an empty list skips the block too.
        state.data?.data?.firstNotNullOfOrNull { data ->
            val lastCategory = Ref.ObjectRef<String>().apply {
                // The type of the item before, while the list is built; empty means no title shown
                // yet.
                element = ""
            }

            data.amenities.map {
                // Unknown types map to Other, which is split off below and listed after the named
                // categories.
                val (categoryName, icon) = when(it.type) {
                    "toilet" -> {
                        "Toilet" to R.drawable.icon_toilet
                    }
                    "atm" -> {
                        "ATM" to R.drawable.icon_atm
                    }
                    "nursing_room" -> {
                        "Nursing Room" to R.drawable.icon_nursing_room
                    }
                    "bicycle_rack" -> {
                        "Bicycle Rack" to R.drawable.icon_bicycle_rack
                    }
                    else -> "Other" to R.drawable.icon_info
                }

                // The display name replaces the raw type, and the raw item is kept for rendering.
                AmenitiesMap(
                    type = categoryName,
                    icon = icon,
                    amenities = it
                )
            }.sortedWith(CardClickListener()).partition { it.type != "Other" }.let { (amenities, otherAmenities) ->
                amenities.forEach {
                    // Each row is preceded by its header item, which gets the type before it. The
                    // tracker moves on here, as the list is built: items compose in any order.
                    val previousCategory = lastCategory.element
                    lastCategory.element = it.type
                    scope.item {
                        with(SearchHeaderItem(previousCategory, it)) { invoke() }
                    }
                    scope.item {
                        with(AmenityRowItem(it, theme, analytics)) { invoke() }
                    }
                }

                // partition keeps the sorted order, and Other entries come after all named
                // categories.
                otherAmenities.forEach {
                    val previousCategory = lastCategory.element
                    lastCategory.element = it.type
                    scope.item {
                        with(AmenityCategoryHeader(previousCategory, it)) { invoke() }
                    }
                    scope.item {
                        with(OtherAmenityRowItem(it, theme, analytics)) { invoke() }
                    }
                }
            }

            return@firstNotNullOfOrNull Unit
        }

        // Added even when there is no data, so the list always ends with a spacer.
        scope.item {
            with(StationHeaderLambdas.bottomSpacer) { invoke() }
        }
    }
}
