/*
 * Holds how a travel segment is shown: its type, plus an icon, colour, text and optional line name
 * that all have defaults.
 */
package app.route.search

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import smrt.media.wink.R

data class TravelIconDetail(
    val type: TravelIconType,
    @DrawableRes val icon: Int = R.drawable.icon_train_yellow_24,
    val color: Color = Color.Unspecified,
    val text: String = "",
    val lineName: String? = null
)
