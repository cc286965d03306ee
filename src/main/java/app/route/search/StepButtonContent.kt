/*
 * Lays out the inside of a step selection button as a row: a 24 dp icon, then the step's label in
 * bold body style, 4 dp apart and centred vertically. StepRowItemContent creates and invokes it
 * for each button.
 */
package app.route.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.ui.theme.bodyBold
import androidx.compose.ui.text.TextStyle

class StepButtonContent(
    private val icon: Painter,
    private val step: MrtSelectionButtonModel
) {

    @Composable
    operator fun invoke() {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            // A null content description marks the icon as decorative, so screen readers announce
            // only the label text.
            Icon(
                painter = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            Text(text = step.label, style = TextStyle.bodyBold)
        }
    }
}
