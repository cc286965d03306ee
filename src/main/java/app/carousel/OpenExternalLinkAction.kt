/*
 * Opens a place's link through the Compose UriHandler, but only when three checks pass: linkUrl is
 * non-empty, linkType is exactly "external", and URLUtil accepts the URL as valid. If any check
 * fails, the tap does nothing.
 */
package app.carousel

import android.webkit.URLUtil
import androidx.compose.ui.platform.UriHandler
import smrt.media.wink.jetpack.data.remote.model.PlaceSearchResultModel

class OpenExternalLinkAction : Function0<Unit> {

    private val data: PlaceSearchResultModel.Data
    private val uriHandler: UriHandler

    constructor(
        data: PlaceSearchResultModel.Data,
        uriHandler: UriHandler
    ) {
        this.data = data
        this.uriHandler = uriHandler
    }

    override fun invoke() {
        with(data) {
            if (linkUrl.isNotEmpty() && linkType == "external" && URLUtil.isValidUrl(linkUrl))
                uriHandler.openUri(linkUrl)
        }
    }
}
