/*
 * Assembles the app's Material 3 light theme from the brand colours in this package and the text
 * styles in app.ui.theme. ThemedContent applies both to composable content. AppInfo hands the same
 * colours out one role at a time.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.ui.theme.bodyMedium
import app.ui.theme.bodyRegular
import app.ui.theme.bodySmall
import app.ui.theme.labelBold
import app.ui.theme.titleBold
import app.ui.theme.titleMedium

/**
 * Roles that are not named here keep the lightColorScheme defaults. On-colours are white on the
 * brand colours and the default text colour on white.
 */
private val AppColorScheme = lightColorScheme(
    primary = PrimaryColor,
    onPrimary = Color.White,
    secondary = SecondaryColor,
    onSecondary = Color.White,
    background = Color.White,
    onBackground = DefaultTextColor,
    surface = Color.White,
    onSurface = DefaultTextColor,
    outline = OutlineColor
)

/**
 * Only six Typography slots are mapped, and the other slots keep Material's defaults. The body
 * slots shift by one: bodyLarge takes bodyMedium, and bodyMedium takes bodyRegular.
 */
private val AppTypography = Typography(
    titleLarge = TextStyle.titleBold,
    titleMedium = TextStyle.titleMedium,
    bodyLarge = TextStyle.bodyMedium,
    bodyMedium = TextStyle.bodyRegular,
    bodySmall = TextStyle.bodySmall,
    labelLarge = TextStyle.labelBold
)

// The app's Material theme around the given content.
@Composable
fun ThemedContent(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = AppColorScheme, typography = AppTypography, content = content)
}

// The theme's colours by role, for components that take them one at a time.
object AppInfo {
    fun primaryColor(): Color = PrimaryColor
    fun secondaryColor(): Color = SecondaryColor
    fun accentColor(): Color = AccentColor
    /**
     * White, for content drawn on the black accent.
     */
    fun onAccentColor(): Color = Color.White
    fun surfaceColor(): Color = Color.White
    fun tintColor(): Color = DefaultTextColor
    fun lineColor(): Color = BorderColor
    fun disclaimerColor(): Color = SecondaryTextColor
}
