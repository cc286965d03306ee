/*
 * Campaign state with a category title; a bare instance means no data, not loading and no error.
 */
package smrt.media.wink.jetpack.domain.models

import smrt.media.wink.jetpack.presentation.model.HomeCampaignModel

data class HomeCampaignState(
  val data: HomeCampaignModel? = null,
  val categoryTitle: String? = null,
  val isLoading: Boolean = false,
  val hasError: Boolean = false,
  val errorMessage: String? = null
)
