/*
 * These are the UI color constants: aliases of shared theme colors, a fixed gray literal, Color
 * companion extensions, and one holder grouping tint, navigation-bar and loading colors.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import theme.BorderColor
import theme.DefaultTextColor
import theme.PrimaryColor
import theme.SecondaryTextColor

val PrimaryTextColor = DefaultTextColor
val CardTextColor = DefaultTextColor
/**
 * The leading FF is full alpha, so this gray is opaque.
 */
val TagBorderColor = Color(0xFFB6B3B3)

val Color.Companion.busColor: Color get() = Color(0xFF6CB52A)
val Color.Companion.borderColor: Color get() = BorderColor
val Color.Companion.highlightColor: Color get() = PrimaryColor

object ColorFilterHolder {
    val iconTint: Color = SecondaryTextColor
    // ARGB, as the platform takes it.
    val navigationBar: Int = Color.White.toArgb()
    val loadingBackground: Color = Color.White
}
