/*
 * Maps a campaign item to its id, usable as a selector or key.
 */
package app.home.ui

import smrt.media.wink.jetpack.presentation.model.HomeCampaignModel

object BannerIdSelector : (HomeCampaignModel.Data.Item) -> String {
    override fun invoke(param: HomeCampaignModel.Data.Item): String {
        return param.id
    }
}
