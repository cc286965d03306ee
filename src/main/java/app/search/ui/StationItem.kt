package app.search.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.focus.FocusManager as TextState
import app.analytics.EventType
import app.analytics.GeneralInfo
import app.ui.theme.PrimaryTextColor
import org.json.JSONObject

/**
 * One card of the category row, outlined in the highlight colour when it is the selected one: a
 * tap closes the keyboard, hands the text to onTextSelected and logs the click.
 */
@Composable
fun StationItem(
    text: String,
    selected: String,
    textState: TextState,
    onTextSelected: (String) -> Unit,
    onClickEvent: (EventType, JSONObject) -> Unit,
) {
    OutlinedButton(
        onClick = {
            textState.clearFocus(false)
            onTextSelected(text)
            onClickEvent(EventType.CLICK, GeneralInfo(what = "search_category_card", name = text).toJson())
        },
        shape = RoundedCornerShape(16.dp),
        border = BorderStroke(1.dp, if (text.equals(selected, ignoreCase = true)) PrimaryTextColor else Color.LightGray),
    ) { Text(text = text, color = Color.Black) }
}
