package app.ui.general

import androidx.compose.ui.text.TextStyle
import app.ui.theme.bodyBold
import app.ui.theme.bodySmall
import theme.SecondaryTextColor

/** The two lines of a search result row: the place name and its address below. */
val MainTextStyle = TextStyle.bodyBold
val SecondaryTextStyle = TextStyle.bodySmall.copy(color = SecondaryTextColor)
