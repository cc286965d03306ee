/*
 * Maps a place search result to its id, for use as a joinToString transform.
 */
package app.carousel

import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel

object PlaceIdMapper : (PlaceSearchResultModel.Data) -> String {
    override fun invoke(data: PlaceSearchResultModel.Data): String {
        return data.id
    }
}
