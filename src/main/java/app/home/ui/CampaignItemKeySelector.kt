/*
 * Maps a campaign item to its id, suited as a stable list item key.
 */
package app.home.ui

import smrt.media.wink.jetpack.presentation.model.HomeCampaignModel

object CampaignItemKeySelector : (HomeCampaignModel.Data.Item) -> String {
    override fun invoke(item: HomeCampaignModel.Data.Item): String {
        return item.id
    }
}
