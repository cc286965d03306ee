/*
 * Click action for a place photo that opens the place's link when it qualifies and then always
 * reports the selection.
 */
package app.locality.map

import android.webkit.URLUtil
import androidx.compose.ui.platform.UriHandler
import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel
import smrt.media.wink.jetpack.domain.models.PlacesPhotoState

class PlacePhotoClickHandler(
    private val place: PlaceSearchResultModel.Data,
    private val linkHandler: UriHandler,
    private val onSelect: (Int, String, String, String) -> Unit,
    private val index: Int,
    private val photoState: PlacesPhotoState?
) : () -> Unit {

    override fun invoke() {
        // All three checks must pass; an empty link, any linkType other than "external" or an
        // invalid URL skips opening.
        place.takeIf { it.linkUrl.isNotEmpty() && it.linkType == "external" && URLUtil.isValidUrl(it.linkUrl) }?.also {
            linkHandler.openUri(it.linkUrl)
        }

        // onSelect runs whether or not a link opened; with no photo state or no photos the path
        // passed is an empty string.
        onSelect(index, photoState?.data?.data?.firstOrNull() ?: "", place.name, place.id)
    }
}
