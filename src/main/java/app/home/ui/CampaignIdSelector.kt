/*
 * Maps a campaign item to its id, for use wherever an id selector is needed.
 */
package app.home.ui

import smrt.media.wink.jetpack.presentation.model.HomeCampaignModel

object CampaignIdSelector : (HomeCampaignModel.Data.Item) -> String {
    override fun invoke(param: HomeCampaignModel.Data.Item): String {
        return param.id
    }

}
