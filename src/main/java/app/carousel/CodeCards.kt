/*
 * Lays out a full-width rounded card holding one horizontal row of white-text badges, pairing
 * codes and lines by position, and the two lists need not be the same length.
 */
package app.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.general.getLineColor
import app.ui.theme.labelBold

// Shows every non-blank code as a badge coloured after the line at the same index.
@Composable
fun CodeCards(
    codes: List<String>,
    lines: List<String>,
    style: TextStyle = TextStyle.labelBold
) {
    Card(
        shape = RoundedCornerShape(20.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        Row {
            // Blank codes are skipped, but the index still advances, so each later code stays
            // paired with its own entry in lines.
            codes.forEachIndexed { index, code ->
                if (!code.isBlank()) {
                    // If lines is shorter than codes, getOrNull yields null and an empty string is
                    // passed for the colour lookup; for example, with three codes and two lines,
                    // the third badge uses "".
                    val line = lines.getOrNull(index) ?: ""
                    // Background comes before the size and padding modifiers, so the colour fills
                    // the whole badge, which is at least 50 by 26 dp, including its inner padding.
                    Text(
                        code,
                        modifier = Modifier
                            .background(getLineColor(line))
                            .widthIn(min = 50.dp)
                            .heightIn(min = 26.dp)
                            .padding(horizontal = 8.dp, vertical = 6.dp),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = style
                    )
                }
            }
        }
    }
}
