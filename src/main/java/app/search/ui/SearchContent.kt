package app.search.ui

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
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** Asks before the recent searches are cleared; shown only while show is true. */
@Composable
fun ClearRecentSearchesDialog(show: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit, onDismissRequest: () -> Unit) {
    if (!show) return
    AlertDialog(
        onDismissRequest = onDismissRequest,
        title = { Text(text = "Clear recent searches?") },
        confirmButton = { TextButton(onClick = onConfirm) { Text("Clear") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } }
    )
}

/** A column of search rows, spaced evenly. */
@Composable
fun SearchContent(content: @Composable ColumnScope.() -> Unit) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
}

/**
 * One search row: the icon, the caller's text, then an "Offline" or "Recent" mark. A tap on the
 * row goes to onItemClick; a tap on the mark goes to onActionClick.
 */
@Composable
fun SearchResultRow(
    imageVector: Painter,
    offlineAvailable: Boolean,
    recentlyAccessed: Boolean,
    onActionClick: () -> Unit,
    onItemClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onItemClick() }.padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painter = imageVector, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.Unspecified)
        Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) { content() }
        if (offlineAvailable || recentlyAccessed) {
            Text(
                text = if (offlineAvailable) "Offline" else "Recent",
                color = Color.Gray,
                modifier = Modifier.clickable { onActionClick() }
            )
        }
    }
}
