package theme

import androidx.compose.ui.graphics.Color

// Brand colours; white text on them keeps good contrast. The accent is also text on white and on the
// primary (the profile header): black reads on both, and the primary is light enough for it.
val PrimaryColor = Color(0xFFE2007F)
val AccentColor = Color(0xFF000000)
val SecondaryColor = Color(0xFF1D3C78)

val DefaultTextColor = Color(0xFF222222)
val SecondaryTextColor = Color(0xFF666666)
val LabelTextColor = Color(0xFF8E8E8E)
val FieldIndicatorColor = Color(0xFFB6B3B3)
val BorderColor = Color(0xFFE0E0E0)
val OutlineColor = Color(0xFFD0D0D0)
val LinkColor = Color(0xFF1D53B9)

fun Color.Companion.dividerColor(): Color = Color(0xFFEAEAEA)

fun Color.Companion.lockedContentColor(): Color = Color(0xFFB6B3B3)

fun linkTextColor(): Color = LinkColor

fun buttonBorderColor(): Color = PrimaryColor

fun buttonContentColor(): Color = PrimaryColor
