/*
 * Review-prompt thresholds mapped by Gson: a scan count and a minimum rating for each platform.
 */
package config

import com.google.gson.annotations.SerializedName

data class AppstoreReviewThresholdModel(
  @SerializedName("min_rating_prompt")
  val minRatingPrompt: MinRatingPrompt,
  @SerializedName("total_scans")
  val totalScans: Int = 80
) {

  data class MinRatingPrompt(
    @SerializedName("android")
    val android: Int = 4,
    @SerializedName("ios")
    val ios: Int = 5
  )

  companion object {
    /**
     * Default thresholds are 80 scans, a minimum rating of 4 on Android and 5 on iOS.
     */
    val DEFAULT = AppstoreReviewThresholdModel(
      minRatingPrompt = MinRatingPrompt()
    )
  }
}
