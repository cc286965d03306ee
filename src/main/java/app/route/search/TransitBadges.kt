package app.route.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A small round badge in the step's line colour (the colour as a packed Compose colour value). */
@Composable
fun TransitColorBadge(color: Long) {
    Box(Modifier.size(12.dp).background(Color(color.toULong()), CircleShape))
}

/** The short text of a transit step. */
@Composable
fun TransitLabel(modifier: Modifier = Modifier, label: String) {
    Text(text = label, modifier = modifier)
}
