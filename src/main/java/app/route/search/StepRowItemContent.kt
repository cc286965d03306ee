/*
 * Draws the button for one index of a horizontal list of step choices. The button at index 0 has
 * an accent fill, white content and no border. Every other index gets a white fill, accent content
 * and a 1 dp outline. Each button is at least 140 dp wide with 8 dp corners, and StepButtonContent
 * draws its icon and label.
 */
package app.route.search

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import theme.AccentColor as accentColor
import theme.OutlineColor as outlineColor

class StepRowItemContent(
    private val items: List<MrtSelectionButtonModel>
) {

    @Composable
    operator fun invoke(index: Int) {
        // The index must lie within the list, or this lookup throws.
        val itemData: MrtSelectionButtonModel = items[index]
        // The first button is highlighted; the others are outlined.
        val isFirstItem = index == 0
        val containerColor = if (isFirstItem) accentColor else Color.White
        val contentColor = if (isFirstItem) Color.White else accentColor
        val border = if (isFirstItem) null else BorderStroke(1.dp, outlineColor)
        val icon = painterResource(itemData.icon)
        // Keyed on the item, so the same click callback survives recomposition and is rebuilt only
        // when the item at this index changes.
        val onClick = remember(itemData) { CallbackInvoker(itemData) }

        Button(
            onClick = onClick,
            modifier = Modifier.widthIn(min = 140.dp),
            shape = RoundedCornerShape(8.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = containerColor,
                contentColor = contentColor
            ),
            border = border,
            contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
        ) {
            StepButtonContent(icon, itemData)()
        }
    }
}
