/*
 * Pairs one campaign item from HomeCampaignModel with the title of its category.
 */
package smrt.media.wink.jetpack.presentation.model

data class ScanPageCampaignModel(
    val categoryTitle: String,
    val item: HomeCampaignModel.Data.Item
)
