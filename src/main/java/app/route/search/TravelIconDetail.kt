package app.route.search

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import smrt.media.wink.R

/**
 * Defaults: train icon, empty description, no line name.
 */
data class TravelIconDetail(
    val travelType: Int,
    @DrawableRes val iconResId: Int = R.drawable.icon_train_yellow_24,
    val iconColor: Color = Color.Unspecified,
    val desc: String = "",
    val lineName: String? = null
)
