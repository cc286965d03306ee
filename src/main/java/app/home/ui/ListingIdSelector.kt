/*
 * Maps a campaign item to its id, for joining or keying listings.
 */
package app.home.ui

import smrt.media.wink.jetpack.presentation.model.HomeCampaignModel

object ListingIdSelector : (HomeCampaignModel.Data.Item) -> String {
    override fun invoke(param: HomeCampaignModel.Data.Item): String {
        return param.id
    }

}
