/*
 * Singleton function extracting the id from a place search result entry, typed Any?.
 */
package app.locality.map

import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel

object PlaceIdMapper : (PlaceSearchResultModel.Data) -> Any? {
    override inline fun invoke(data: PlaceSearchResultModel.Data) = data.id
}
