/*
 * Converts between stored route-search rows and the direction search model, in both directions.
 */
@file:JvmName("DirectionSearchModelKt")

package smrt.media.wink.jetpack.presentation.model

import smrt.media.wink.jetpack.data.database.RoutesSearchDataType
import smrt.media.wink.jetpack.data.database.RoutesSearchEntities

/**
 * displayText falls back to mainText and isYourLocation stays false, because neither is copied
 * from the row.
 */
fun RoutesSearchEntities.asDomainModel(): DirectionSearchModel {
    return DirectionSearchModel(
        id = this.id,
        mainText =  this.mainText, secondaryText = this.secondaryText,
        placeId = this.placeId
    )
}

/**
 * The type is stored by its enum name; displayText and isYourLocation are not carried into the
 * row.
 */
fun DirectionSearchModel.toRouteSearchEntity(type:RoutesSearchDataType): RoutesSearchEntities {
    return RoutesSearchEntities(
        id = this.id,
        mainText =  this.mainText, secondaryText = this.secondaryText,
        placeId = this.placeId, type = type.name
    )
}
