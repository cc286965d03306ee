/*
 * Maps recommendation place details to the search-result Data type.
 */
@file:JvmName("PlaceRecommendationModelKt")

package smrt.media.wink.jetpack.data.remote.model

/**
 * Arguments are positional and must follow Data's constructor order; country, address, blacklist
 * flag and labels are dropped.
 */
fun PlaceRecommendationModel.Data.Item.ItemDetail.asPlaceResultModel(): PlaceSearchResultModel.Data {
    return PlaceSearchResultModel.Data(
        alwaysOpen,
        id,
        latitude,
        linkType,
        linkUrl,
        longitude,
        name,
        operatingHours,
        rating,
        reviewCount,
        utcOffsetMinutes,
        placeId
    )
}
