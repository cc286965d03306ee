/*
 * Draws one row with a fixed-size icon followed by either an editable field or read-only text.
 * Both read the caller's textState, so the value lives with the caller and survives recomposition
 * of this row.
 */
package app.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.theme.bodyRegular

/**
 * One line of a route's end points: the point's icon, then its text or the placeholder. When it is
 * not editable, a tap anywhere on the line goes to onClick.
 */
@Composable
fun LocationSearchField(
    modifier: Modifier = Modifier,
    placeholder: String,
    iconRes: Int,
    isEditable: Boolean,
    textState: MutableState<String>,
    onClick: () -> Unit,
) {
    // clickable is disabled while editable, so taps reach the text field instead of onClick.
    // Padding comes after clickable, so the 12 dp above and below also count as tap area.
    Row(
        modifier = modifier.clickable(enabled = !isEditable) { onClick() }.padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp).padding(end = 8.dp),
            tint = Color.Unspecified
        )
        if (isEditable) {
            BasicTextField(value = textState.value, onValueChange = { textState.value = it }, textStyle = TextStyle.bodyRegular)
        } else {
            // An empty value shows the placeholder in gray. Any text, even a single space, counts
            // as non-empty and is shown in black.
            Text(text = textState.value.ifEmpty { placeholder }, style = TextStyle.bodyRegular,
                color = if (textState.value.isEmpty()) Color.Gray else Color.Black)
        }
    }
}
