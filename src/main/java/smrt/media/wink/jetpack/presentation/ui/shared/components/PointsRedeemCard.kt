/*
 * Lays out a points summary: a row holding a points count and a dollar amount split by a thin
 * divider, followed by a button wired to the redeem callback. A single flag, isEarned, drives the
 * whole look. It picks yellow or the locked color for both columns, swaps their icons for a grey
 * lock, and enables or disables the button. Content is a ColumnScope member extension, so a caller
 * needs both a ColumnScope and a PointsRedeemCard receiver in scope.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import smrt.media.wink.R
import theme.dividerColor
import theme.lockedContentColor

class PointsRedeemCard(
    private val onRedeemClick: () -> Unit,
    private val isEarned: Boolean,
    private val points: Long,
    private val dollarAmount: Double
) {
    /**
     * Points print as a plain Long and dollars with two decimals in the default locale. For
     * example, 1234 and 5.5 show as 1234 and 5.50.
     */
    @Composable
    fun ColumnScope.Content() {
        Column {
            // Top Section with Points and Redeemed
            val focusColor = if (isEarned) Color.Yellow else Color.lockedContentColor()
            // IntrinsicSize.Min sizes the row to its tallest column. That gives the divider's
            // fillMaxHeight a bounded height to match, where otherwise it would take the whole
            // incoming maximum height.
            Row(
                modifier = Modifier
                    .height(IntrinsicSize.Min)
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp, bottom = 8.dp)
            ) {
                // Points
                PointsInfoColumn(
                    Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp),
                    if (isEarned) R.drawable.icon_wink_point_star else R.drawable.icon_lock_grey,
                    points.toString(),
                    "Points",
                    focusColor
                )

                // Divider
                Divider(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(vertical = 2.dp)
                        .width(1.dp),
                    color = Color.dividerColor()
                )

                // Redeemed
                PointsInfoColumn(
                    Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp),
                    if (isEarned) R.drawable.dollarsign else R.drawable.icon_lock_grey,
                    "%.2f".format(dollarAmount),
                    "Redeemed",
                    focusColor
                )
            }

            // Redeem Button
            WinkPlayButton(
                modifier = Modifier.padding(bottom = 12.dp),
                onClick = onRedeemClick,
                enabled = isEarned
            )
        }
    }
}
