/*
 * Stacks a row above a label, both centred in a column that the caller's modifier sizes and
 * places. The row holds a 16 dp icon, a 4 dp gap and the value in bold 20 sp. The label below is
 * 12 sp.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One figure of the points card: the icon and the value in the focus colour, the label below.
 */
@Composable
fun PointsInfoColumn(
    modifier: Modifier,
    @DrawableRes iconRes: Int,
    value: String,
    label: String,
    focusColor: Color,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(16.dp))
            Spacer(modifier = Modifier.width(4.dp))
            // The value is shown exactly as passed, so any number formatting must be done by the
            // caller.
            Text(text = value, color = focusColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        }
        // Only the value takes focusColor. The label is white whatever that colour is, and the
        // icon keeps its drawable's own colours.
        Text(text = label, color = Color.White, fontSize = 12.sp)
    }
}
