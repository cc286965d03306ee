/*
 * Holds the optional message parsed from a campaign task response.
 */
package smrt.media.wink.jetpack.data.remote.model

import com.google.gson.annotations.SerializedName

data class CampaignTaskModel(
    @field:SerializedName("message")
    val message: String?
)
