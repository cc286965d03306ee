/*
 * Invoking it draws a TransitColorBadge with the given colour value.
 */
package app.route.search

import androidx.compose.runtime.Composable

class StepIconContent(
    private val color: Long
) {

    @Composable
    operator fun invoke() {
        TransitColorBadge(color = color)
    }
}
