/*
 * Singleton function object that maps a place search result Data entry to its id, typed as Any?.
 */
package app.carousel

import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel

object PlaceIdSelector : (PlaceSearchResultModel.Data) -> Any?{
    override fun invoke(data: PlaceSearchResultModel.Data): Any? {
        return data.id
    }
}
