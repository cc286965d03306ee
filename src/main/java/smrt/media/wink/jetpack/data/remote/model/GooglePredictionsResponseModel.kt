package smrt.media.wink.jetpack.data.remote.model

import java.util.ArrayList

import smrt.media.wink.jetpack.presentation.model.GooglePredictionModel

import com.google.gson.annotations.SerializedName as b_2

/**
 * status is a raw String, and predictions is a mutable ArrayList that callers can change.
 */
data class GooglePredictionsResponseModel(
    @field:b_2("predictions")
    val predictions: ArrayList<GooglePredictionModel>,
    @field:b_2("status")
    val status: String
)
