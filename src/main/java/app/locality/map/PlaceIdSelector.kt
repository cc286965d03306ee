/*
 * Singleton function returning the id of a place search result entry as Any?.
 */
package app.locality.map

import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel

object PlaceIdSelector : (PlaceSearchResultModel.Data) -> Any? {
    override inline fun invoke(data: PlaceSearchResultModel.Data) = data.id
}
