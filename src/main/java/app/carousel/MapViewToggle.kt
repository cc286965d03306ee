package app.carousel

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.theme.labelBold

/**
 * "Map view" label and switch above a place list: the caller owns the checked state and gets each
 * change through onToggle.
 */
@Composable
fun MapViewToggle(modifier: Modifier = Modifier, checked: Boolean, onToggle: (Boolean) -> Unit) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = "Map view", style = TextStyle.labelBold)
        Switch(checked = checked, onCheckedChange = onToggle)
    }
}

/** The same toggle, full width with the default padding, as the station pages call it. */
@Composable
fun MapViewToggle(isMapEnabled: Boolean, onCheckedChange: (Boolean) -> Unit) {
    MapViewToggle(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        checked = isMapEnabled,
        onToggle = onCheckedChange
    )
}
