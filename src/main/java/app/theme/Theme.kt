/*
 * Collects this module's theme names: colours and text styles from the shared theme packages
 * reappear under local names. Some are top-level values, others are extension properties on the
 * Color and TextStyle companions.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.ui.theme.bodySmall
import app.ui.theme.captionBold
import app.ui.theme.titleBold
import theme.LinkColor
import theme.PrimaryColor
import theme.SecondaryTextColor

val BrandPrimary = PrimaryColor
val DisabledGrey = Color(0xFF8E8E8E)

/**
 * These getters build a new Color on each read, used as Color.lineGray.
 */
val Color.Companion.lineGray: Color get() = Color(0xFFEAEAEA)
val Color.Companion.linkText: Color get() = LinkColor
val Color.Companion.secondaryText: Color get() = SecondaryTextColor

val NavLabelTextStyle = TextStyle.captionBold
val TextStyle.Companion.headerTextStyle: TextStyle get() = TextStyle.titleBold
val TextStyle.Companion.smallTextStyle: TextStyle get() = TextStyle.bodySmall

// Terms-and-privacy text: its style and the colour of its links.
class TncTextStyles(val style: TextStyle, val linkColor: Color)

/**
 * Each read builds a fresh TncTextStyles: bodySmall recoloured with SecondaryTextColor, with links
 * in LinkColor.
 */
val TextStyle.Companion.tncTextStyles: TncTextStyles
    get() = TncTextStyles(TextStyle.bodySmall.copy(color = SecondaryTextColor), LinkColor)

// The same size whatever the user's font scale.
val TextUnit.nonScaledSp: TextUnit
    /**
     * Dividing by fontScale cancels the user's scaling. At fontScale 1.3, 13.sp.nonScaledSp
     * becomes 10 sp, which renders the same size that 13 sp would at scale 1. It is composable
     * because it reads LocalDensity.
     */
    @Composable get() = (value / LocalDensity.current.fontScale).sp
