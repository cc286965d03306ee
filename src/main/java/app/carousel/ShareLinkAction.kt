/*
 * When invoked, sets the held GeneralInfo's what field to "place_share_link" and passes it to
 * block, changing the same instance on every call.
 */
package app.carousel

import app.analytics.GeneralInfo

class ShareLinkAction(
    val block: (GeneralInfo) -> Unit,
    val data: GeneralInfo
) : () -> Unit {
    override fun invoke() {
        data.what = "place_share_link"
        block(data)
    }
}
