/*
 * Draws shimmering loading skeletons made of rounded blocks: a short header bar, a two-column grid
 * of cards, a horizontal row of 16:9 tiles, a full-width banner and an empty text line. Each block
 * clips to a rounded shape before the shimmer modifier is applied, so the shimmer is drawn inside
 * the corners. Carousel and ItemRow both begin with the Illustration bar and then lay out four
 * placeholder items.
 */
package app.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import smrt.media.wink.jetpack.presentation.ui.shared.components.shimmer

/**
 * Draws a rounded 8.dp shimmer block. The caller's modifier sets its size, and the clip is chained
 * after that size.
 */
@Composable
fun SpacerItem(modifier: Modifier) {
    Spacer(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .shimmer()
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun Carousel(modifier: Modifier = Modifier) {
    // screenWidthDp is already in dp, so it needs no density conversion.
    val screenWidth = with(LocalConfiguration.current) { screenWidthDp }.toFloat()
    // Subtracts 32 for the 16.dp side padding on both edges and 16 for the gap between the two
    // columns, then halves the rest. For example, (360 - 48) / 2 gives 156.dp. With no key,
    // remember keeps this first value while the call stays in composition.
    val dynamicWidthPx = remember { (((screenWidth - 32 - 16) / 2).dp) }
    val placeholderHeight = 36.dp
    Column(
        modifier = modifier.padding(bottom = 56.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Illustration()
        // maxItemsInEachRow = 2 with SpaceBetween lays the four items out as a 2×2 grid, with
        // 32.dp between its rows.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalArrangement = Arrangement.spacedBy(32.dp),
            maxItemsInEachRow = 2
        ) {
            (1..4 step 1).forEach { _ ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // A square image block whose side equals the column width.
                    SpacerItem(
                        Modifier.size(dynamicWidthPx),
                    )
                    // An empty Column used as a 36.dp title bar spanning the full column width.
                    Column(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .size(height = placeholderHeight, width = dynamicWidthPx)
                            .clip(RoundedCornerShape(8.dp))
                            .shimmer(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {}
                    // A subtitle bar at half the column width and 24.dp tall, so 78.dp wide when
                    // the column is 156.dp.
                    Column(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .size(height = 24.dp, width = dynamicWidthPx / 2)
                            .clip(RoundedCornerShape(8.dp))
                            .shimmer(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {}
                }
            }
        }
    }
}

/**
 * A full-width block with only its bottom corners rounded to 20.dp. Its height must come from the
 * caller's modifier.
 */
@Composable
fun Placeholder(modifier: Modifier = Modifier) {
    Spacer(
        modifier = modifier
            .fillMaxWidth()
            .clip(
                RoundedCornerShape(
                    topStart = 0.dp,
                    topEnd = 0.dp,
                    bottomStart = 20.dp,
                    bottomEnd = 20.dp
                )
            )
            .shimmer()
    )
}

/**
 * Shows four 16:9 tiles in a horizontally scrolling row. The default 300.dp width gives tiles
 * 168.75.dp tall.
 */
@Composable
fun ItemRow(itemWidth: Dp = 300.dp) {
    Column(
        modifier = Modifier.padding(bottom = 56.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Illustration()
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The count is fixed at four and does not depend on any data.
            items(count = 4) {
                SpacerItem(
                    Modifier
                        .width(itemWidth)
                        .aspectRatio(16f / 9f)
                )
            }
        }
    }
}

/**
 * Uses empty text, so the line height from style sets the block's height while the shimmer covers
 * it.
 */
@Composable
fun StyledText(modifier: Modifier = Modifier, style: TextStyle = TextStyle.Default) {
    Text(
        text = "",
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .shimmer(),
        style = style
    )
}

/**
 * A 120×32.dp header bar, inset 16.dp on each side with 24.dp below it.
 */
@Composable
fun Illustration() {
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 24.dp)
    ) {
        Spacer(
            modifier = Modifier
                .width(120.dp)
                .height(32.dp)
                .clip(RoundedCornerShape(8.dp))
                .shimmer()
        )
    }
}
