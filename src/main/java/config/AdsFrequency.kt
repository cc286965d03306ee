/*
 * Ad interval settings mapped by Gson, with one full-page interval and one catfish interval for
 * each of the home page and the Wink Play page.
 */
package config

import com.google.gson.annotations.SerializedName

data class AdsFrequency(
  @SerializedName("homepage")
  val homePage: IntervalByAdsType,
  @SerializedName("play_wink_page")
  val playWinkPage: IntervalByAdsType
) {
  data class IntervalByAdsType(
    @SerializedName("full_page_ad")
    val fullPageAds: Long,
    @SerializedName("catfish_ad")
    val catfishAds: Long
  )
}
