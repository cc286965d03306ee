/*
 * Captures every PlaceItem argument so a row can be kept as an object and composed later by
 * invoking it. Each call forwards the values unchanged, including the nullable link text that
 * decides whether icon2 is clickable.
 */
package app.locality.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.navigation.NavController

internal class PlaceItemContent(
    private val icon: Int,
    private val text: String,
    private val linkText: String?,
    private val icon2: Painter,
    private val navController: NavController,
) {
    @Composable
    operator fun invoke() {
        PlaceItem(
            icon = icon,
            text = text,
            linkText = linkText,
            icon2 = icon2,
            navController = navController
        )
    }
}
