/*
 * Orders nearby places by location using compareValues, so places sharing a location end up next
 * to each other for merging.
 */
package app.search

import smrt.media.wink.jetpack.presentation.model.StationExitsNearbyPlaceModel

class LocationComparator : Comparator<StationExitsNearbyPlaceModel> {
    override fun compare(
        model1: StationExitsNearbyPlaceModel,
        model2: StationExitsNearbyPlaceModel
    ): Int {
        return compareValues(model1.location, model2.location)
    }
}
