/*
 * Every TextStyle here is built on the Quicksand family through the private quicksand helper,
 * which fixes family, weight and size. Named styles then add line height, color or a
 * caller-supplied size via copy.
 */
package app.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import smrt.media.wink.R

// The app's typeface: Quicksand, regular and bold.
val QuicksandFontFamily = FontFamily(
    Font(R.font.quicksand, FontWeight.Normal),
    Font(R.font.quicksand_bold, FontWeight.Bold)
)

/**
 * Weight defaults to Normal and the Int size becomes sp, so quicksand(14) gives 14 sp regular.
 */
private fun quicksand(size: Int, weight: FontWeight = FontWeight.Normal) =
    TextStyle(fontFamily = QuicksandFontFamily, fontWeight = weight, fontSize = size.sp)

// Text styles of the app, from the largest down.
val TextStyle.Companion.titleBold: TextStyle get() = quicksand(20, FontWeight.Bold)
/**
 * Each companion getter builds a new TextStyle on every read; titleMedium is bold like titleBold,
 * only 2 sp smaller.
 */
val TextStyle.Companion.titleMedium: TextStyle get() = quicksand(18, FontWeight.Bold)
val TextStyle.Companion.bodyMedium: TextStyle get() = quicksand(16)
val TextStyle.Companion.bodyBold: TextStyle get() = quicksand(14, FontWeight.Bold)
val TextStyle.Companion.bodyRegular: TextStyle get() = quicksand(14)
val TextStyle.Companion.labelBold: TextStyle get() = quicksand(13, FontWeight.Bold)
val TextStyle.Companion.labelRegular: TextStyle get() = quicksand(13)
val TextStyle.Companion.bodySmall: TextStyle get() = quicksand(12)
val TextStyle.Companion.captionBold: TextStyle get() = quicksand(11, FontWeight.Bold)
val TextStyle.Companion.captionRegular: TextStyle get() = quicksand(11)

val BodyTextStyle = TextStyle.bodyRegular
/**
 * Unlike the getters above, these top-level values are built once, with line height 6 sp above
 * font size.
 */
val SubtitleTextStyle = quicksand(16, FontWeight.Bold).copy(lineHeight = 22.sp)
val DescriptionTextStyle = quicksand(14).copy(lineHeight = 20.sp)
val TagTextStyle = quicksand(12, FontWeight.Bold).copy(color = PrimaryTextColor)

fun TextStyle.Companion.cardText(): TextStyle = quicksand(12).copy(color = CardTextColor)

fun TextStyle.Companion.itemTitle(): TextStyle = quicksand(14, FontWeight.Bold)

/**
 * This keeps titleBold's family and bold weight but replaces its 20 sp with the given size, and
 * captionTextStyle does the same over captionRegular.
 */
fun titleTextStyle(fontSize: TextUnit): TextStyle = TextStyle.titleBold.copy(fontSize = fontSize)

fun captionTextStyle(fontSize: TextUnit): TextStyle = TextStyle.captionRegular.copy(fontSize = fontSize)

// A size in sp that follows the user's font scale.
fun scaledSp(size: Int): TextUnit = size.sp
