package smrt.media.wink.jetpack.data.remote.model

import uj.b_2

/**
 * message is nullable, so callers must handle a response without one.
 */
data class CampaignTaskModel(
    @field:b_2("message")
    val message: String?
)
