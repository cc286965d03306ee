/*
 * Draws parts of the route results screen: the no-route notice, the saved home and work rows, and
 * the Show map switch. SavedLocationsSection decides for each row whether a tap uses the saved
 * place or asks for one, by whether its display text is blank. SavedLocationRow only draws the row
 * and forwards the tap. Nothing here keeps state.
 */
package app.route.sections

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.theme.bodyBold
import app.ui.theme.bodyRegular
import smrt.media.wink.R
import smrt.media.wink.jetpack.presentation.model.DirectionSearchModel

/** The notice shown when the directions search found no route between the two points. */
@Composable
fun NoRoutesFound() {
    // Both lines are centred across the full width, with 24 dp above and below.
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = "No routes found", style = TextStyle.bodyBold)
        Text(text = "Try another start or end point.", style = TextStyle.bodyRegular)
    }
}

/**
 * The saved home and work places. A saved place (non-blank text) goes to onLocationSelected (true
 * for home); an unsaved one goes to onHomeClick / onWorkClick so the user can set it first.
 */
@Composable
fun SavedLocationsSection(
    onHomeClick: () -> Unit,
    onWorkClick: () -> Unit,
    onLocationSelected: (Boolean) -> Unit,
    homeLocation: DirectionSearchModel,
    workLocation: DirectionSearchModel,
) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        SavedLocationRow(R.drawable.icon_nav_home, "Home", homeLocation) {
            // A home place whose displayText is empty or only spaces calls onHomeClick; once it
            // has text, the same tap calls onLocationSelected(true).
            if (homeLocation.displayText.isBlank()) onHomeClick() else onLocationSelected(true)
        }
        SavedLocationRow(R.drawable.icon_work_24, "Work", workLocation) {
            // Work mirrors home but reports false, so the Boolean alone tells the two apart.
            if (workLocation.displayText.isBlank()) onWorkClick() else onLocationSelected(false)
        }
    }
}

/**
 * The row knows nothing of home or work; its caller passes the tap decision in onClick.
 */
@Composable
private fun SavedLocationRow(iconRes: Int, label: String, location: DirectionSearchModel, onClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().clickable { onClick() }, verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(24.dp), tint = Color.Unspecified)
        Column(modifier = Modifier.padding(start = 12.dp)) {
            Text(text = label, style = TextStyle.bodyBold)
            // A blank place shows a prompt built from the label: "Home" gives "Set Home".
            Text(text = location.displayText.ifBlank { "Set $label" }, style = TextStyle.bodyRegular)
        }
    }
}

/** The "Show map" switch under the route list. */
@Composable
fun ShowMapToggle(showMap: Boolean, onShowMapChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = "Show map", style = TextStyle.bodyBold)
        // The switch only shows showMap and reports flips to onShowMapChange; it moves only when
        // the caller updates showMap.
        Switch(checked = showMap, onCheckedChange = onShowMapChange)
    }
}
