/*
 * Renders text as clickable Compose text with tappable links. HtmlText parses an HTML string with
 * the platform Html parser, copies the plain text into an AnnotatedString, and maps each
 * recognised Android span to a Compose style. URL spans are also stored as string annotations
 * under a private tag. A tap looks up the annotation at the tapped offset and opens it through the
 * URI handler. HtmlTextWithUrls parses no markup: it marks the first occurrence of each given
 * phrase as a link and passes the link target to a caller callback when tapped. defaultLinkColor
 * supplies the default link colour for both.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.ui.unit.TextUnit
import android.content.ActivityNotFoundException
import android.graphics.Typeface
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BulletSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.SubscriptSpan
import android.text.style.SuperscriptSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import smrt.media.wink.R

/**
 * fontSize and lineHeight default to Unspecified, and merging an Unspecified value keeps whatever
 * spanStyle or paragraphStyle already set, so these parameters only override when given.
 */
@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    text: String,
    spanStyle: SpanStyle = SpanStyle(),
    paragraphStyle: ParagraphStyle = ParagraphStyle(),
    urlSpanStyle: SpanStyle = SpanStyle(color = defaultLinkColor(), textDecoration = TextDecoration.Underline),
    lineHeight: TextUnit = TextUnit.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
) {
    // CompositionLocals can only be read during composition, so the handler is captured here for
    // use inside the non-composable onClick lambda.
    val handler = LocalUriHandler.current
    // Density is needed to turn the pixel or dip sizes of AbsoluteSizeSpan into sp.
    val density = LocalDensity.current
    // Legacy mode separates block-level elements such as paragraphs with two newlines.
    val spannedHtml = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
    val spannableString = SpannableString(spannedHtml)
    val annotatedString = buildAnnotatedString {
        withStyle(paragraphStyle.merge(ParagraphStyle(lineHeight = lineHeight))) {
            append(spannableString)
            // The base style covers the whole text and is added before the per-span styles, so
            // those narrower styles are layered on top of it where they overlap.
            addStyle(style = spanStyle.merge(SpanStyle(fontSize = fontSize)), start = 0, end = spannableString.length)
            // The text is appended at index 0 of an empty builder, so span offsets in
            // spannableString map one-to-one onto the annotated string. Fetching spans of type Any
            // returns every span, and types not matched below are ignored.
            spannableString.getSpans(0, spannableString.length, Any::class.java)
                .forEach { span ->
                    val start = spannableString.getSpanStart(span)
                    val end = spannableString.getSpanEnd(span)
                    when (span) {
                        //Set text Style
                        is StyleSpan -> {
                            when {
                                // Plain style switches the range back to the regular quicksand
                                // font, clearing weight and italics.
                                span.style == Typeface.NORMAL -> {
                                    addStyle(
                                        style = SpanStyle(
                                            fontWeight = FontWeight.Normal,
                                            fontStyle = FontStyle.Normal,
                                            fontFamily = FontFamily(Font(R.font.quicksand))
                                        ),
                                        start = start,
                                        end = end,
                                    )
                                }
                                // Bold selects the quicksand_bold font file as well as the bold
                                // weight.
                                span.style == Typeface.BOLD -> {
                                    addStyle(
                                        style = SpanStyle(
                                            fontWeight = FontWeight.Bold,
                                            fontFamily = FontFamily(Font(R.font.quicksand_bold))
                                        ),
                                        start = start,
                                        end = end,
                                    )
                                }
                                // Italic sets only the font style and keeps the font family that
                                // is already in effect.
                                span.style == Typeface.ITALIC -> {
                                    addStyle(
                                        style = SpanStyle(
                                            fontStyle = FontStyle.Italic,
                                        ),
                                        start = start,
                                        end = end,
                                    )
                                }
                                span.style == Typeface.BOLD_ITALIC -> {
                                    addStyle(
                                        style = SpanStyle(
                                            fontWeight = FontWeight.Bold,
                                            fontStyle = FontStyle.Italic,
                                            fontFamily = FontFamily(Font(R.font.quicksand_bold))
                                        ),
                                        start = start,
                                        end = end,
                                    )
                                }
                            }
                        }
                        is BulletSpan -> {
                            spannableString.setSpan(
                                BulletSpan(),
                                start,
                                end,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        is AbsoluteSizeSpan -> {
                            addStyle(
                                style = SpanStyle(
                                    fontSize =
                                    with(density) {
                                        // A dip size is converted from dp to sp. A pixel size is
                                        // converted from px to sp. For example, at density 2 with
                                        // font scale 1, a 16px span becomes 8sp.
                                        if (span.dip) {
                                            span.size.dp.toSp()
                                        } else {
                                            span.size.toSp()
                                        }
                                    },
                                ),
                                start = start,
                                end = end,
                            )
                        }
                        is RelativeSizeSpan -> {
                            // sizeChange is a multiplier, so 1.5 becomes 1.5em, which is one and a
                            // half times the surrounding font size.
                            addStyle(
                                style = SpanStyle(
                                    fontSize = span.sizeChange.em,
                                ),
                                start = start,
                                end = end,
                            )
                        }
                        is StrikethroughSpan -> {
                            addStyle(
                                style = SpanStyle(textDecoration = TextDecoration.LineThrough),
                                start = start,
                                end = end,
                            )
                        }
                        is UnderlineSpan -> {
                            addStyle(
                                style = SpanStyle(textDecoration = TextDecoration.Underline),
                                start = start,
                                end = end,
                            )
                        }
                        is SuperscriptSpan -> {
                            addStyle(
                                style = SpanStyle(baselineShift = BaselineShift.Superscript),
                                start = start,
                                end = end,
                            )
                        }
                        is SubscriptSpan -> {
                            addStyle(
                                style = SpanStyle(baselineShift = BaselineShift.Subscript),
                                start = start,
                                end = end,
                            )
                        }
                        is ForegroundColorSpan -> {
                            // The span stores an ARGB int, which Color(Int) takes directly.
                            addStyle(
                                style = SpanStyle(color = Color(span.foregroundColor)),
                                start = start,
                                end = end,
                            )
                        }
                        is URLSpan -> {
                            // The href is stored under url_tag so the click handler can find it by
                            // offset.
                            addStringAnnotation(
                                tag = url_tag,
                                annotation = span.url,
                                start = start,
                                end = end,
                            )
                            // The link style is added after any styles found earlier for the same
                            // range, so its colour and underline are layered over them.
                            addStyle(
                                style = urlSpanStyle,
                                start = start,
                                end = end,
                            )
                        }
                    }
                }
        }
    }

    // Display the Annotated string
    ClickableText(
        text = annotatedString,
        onClick = { offset ->
            annotatedString.getStringAnnotations(tag = url_tag, start = offset, end = offset)
                .firstOrNull()?.let { annotation ->
                    try {
                        // If no app can handle the URI, or the URI is invalid, the exception is
                        // swallowed and the tap does nothing.
                        handler.openUri(annotation.item)
                    } catch (e: ActivityNotFoundException) {
                    } catch (e: IllegalArgumentException) {
                    }
                }
        },
        modifier = modifier,
    )
}

/**
 * The text is appended as-is, with no markup parsing. Each urlList pair maps a phrase found in the
 * text to the value handed to onUrlClick.
 */
@Composable
fun HtmlTextWithUrls(
    modifier: Modifier = Modifier,
    text: String,
    urlList: List<Pair<String, String>> = emptyList(),
    spanStyle: SpanStyle = SpanStyle(),
    paragraphStyle: ParagraphStyle = ParagraphStyle(),
    urlSpanStyle: SpanStyle = SpanStyle(color = defaultLinkColor(), textDecoration = TextDecoration.Underline),
    onUrlClick: (String) -> Unit = {}
) {
    val annotatedString = buildAnnotatedString {
        withStyle(paragraphStyle) {
            append(text)
            addStyle(style = spanStyle, start = 0, end = text.length)
            urlList.forEach {
                // Only the first occurrence is linked. For example, in "Read terms and terms" the
                // phrase "terms" gets the range 5 to 10, and the second occurrence stays plain. A
                // phrase that is not found is skipped.
                val urlStartIndex = text.indexOf(it.first)
                if(urlStartIndex != -1) {
                    val urlEndIndex = urlStartIndex + it.first.length
                    addStringAnnotation(url_tag, it.second, urlStartIndex, urlEndIndex)
                    addStyle(urlSpanStyle, urlStartIndex, urlEndIndex)
                }
            }
        }
    }

    // Taps outside any link range find no annotation and are ignored. A tap inside a link range
    // passes the stored value to onUrlClick instead of opening it.
    ClickableText(
        text = annotatedString,
        onClick = { offset ->
            annotatedString.getStringAnnotations(tag = url_tag, start = offset, end = offset)
                .firstOrNull()?.let { annotation ->
                    onUrlClick(annotation.item)
                }
        },
        modifier = modifier,
    )
}

/**
 * Creates a throwaway TextView on every call so it can read the current theme's link colour. It
 * returns the colour for the default, non-pressed state.
 */
@Composable
fun defaultLinkColor(): Color {
    val context = LocalContext.current
    val defaultTextView = TextView(context)
    val linkColor = defaultTextView.linkTextColors
    return Color(linkColor.defaultColor)
}

/**
 * Both composables use this single tag: they write link annotations under it and read them back
 * under it in onClick.
 */
private const val url_tag = "url_tag"
