/*
 * Pairs the parsed predictions list with its status string, reusing the presentation-layer
 * GooglePredictionModel as the item type.
 */
package smrt.media.wink.jetpack.data.remote.model

import java.util.ArrayList

import smrt.media.wink.jetpack.presentation.model.GooglePredictionModel

import com.google.gson.annotations.SerializedName

data class GooglePredictionsResponseModel(
    @field:SerializedName("predictions")
    val predictions: ArrayList<GooglePredictionModel>,
    @field:SerializedName("status")
    val status: String
)
