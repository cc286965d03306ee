/*
 * Draws the recent-searches block of the route search: a frame, a header with a Clear link, one
 * tappable row per search, and a confirmation dialog. None of these keeps state. Whether the
 * dialog shows and which searches appear come from the caller, and each tap goes out through a
 * callback.
 */
package app.route.recent

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.theme.bodyBold
import app.ui.theme.bodyRegular
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel

/** Asks before the recent searches are cleared; shown only while showDialog is true. */
@Composable
fun ClearRecentDialog(showDialog: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit, onCancel: () -> Unit) {
    // Returning early drops the dialog from composition, so setting showDialog to false closes it.
    if (!showDialog) return
    // A tap outside or Back calls onDismiss while Cancel calls onCancel, so the caller can tell
    // the two apart.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(text = "Clear recent searches?", style = TextStyle.bodyBold) },
        confirmButton = { TextButton(onClick = onConfirm) { Text("Clear") } },
        dismissButton = { TextButton(onClick = onCancel) { Text("Cancel") } }
    )
}

/** The frame around the recent searches list. */
@Composable
fun RecentSearchesCard(content: @Composable ColumnScope.() -> Unit) {
    // Children get 12 dp gaps between them.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(12.dp), content = content)
}

/** "Recent searches" with its Clear link, then one row per search; a tap gives the search back. */
@Composable
fun RecentSearchesList(
    recentSearches: List<DirectionSearchModel>,
    icon: ImageVector,
    onClearClick: () -> Unit,
    onItemClick: (DirectionSearchModel) -> Unit,
) {
    // Header and rows go straight into the caller's layout with no wrapper; they stack only inside
    // a Column such as RecentSearchesCard.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(text = "Recent searches", style = TextStyle.bodyBold)
        Text(text = "Clear", style = TextStyle.bodyRegular, modifier = Modifier.clickable { onClearClick() })
    }
    // An empty list leaves just the header.
    recentSearches.forEach { item ->
        Row(modifier = Modifier.fillMaxWidth().clickable { onItemClick(item) }, verticalAlignment = Alignment.CenterVertically) {
            // Unspecified tint keeps the icon's own colours.
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.Unspecified)
            Column(modifier = Modifier.padding(start = 12.dp)) {
                Text(text = item.displayText, style = TextStyle.bodyBold)
                // Blank secondary text leaves the row with one line.
                if (item.secondaryText.isNotBlank()) Text(text = item.secondaryText, style = TextStyle.bodyRegular)
            }
        }
    }
}
