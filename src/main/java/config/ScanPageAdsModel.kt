/*
 * Scan page ad settings mapped by Gson: default banner image names with an override flag, and a
 * list of home page categories. DEFAULT is the fallback, with two image names, overrideStatus true
 * and one category.
 */
package config

import com.google.gson.annotations.SerializedName

import smrt.media.wink.jetpack.presentation.model.HomePageCategoriesModel

data class ScanPageAdsModel(
  @SerializedName("default_image")
  val defaultImage: DefaultImage,
  @SerializedName("categories")
  val categories: List<HomePageCategoriesModel.Item>
) {
  data class DefaultImage(
    @SerializedName("names")
    val names: List<String>,
    @SerializedName("override_status")
    val overrideStatus: Boolean = true
  )

  companion object {
    val DEFAULT = ScanPageAdsModel(
      defaultImage = DefaultImage(
        names = listOf("winkdefault_banner_small.jpg", "default_image.jpg")
      ),

      categories = listOf(
        HomePageCategoriesModel.Item(
          categoryType = "campaign",
          categoryUrl = "https://api.shop.example/v1/campaigns?names=Hot%20Deals%20and%20Promotions&names=",
          categoryTitle = HomePageCategoriesModel.Item.CategoryTitle("Hot Deals and Promotions")
        )
      )
    )
  }
}
