/*
 * Invoking it draws a TransitLabel that shows the given text, laid out with the supplied modifier.
 */
package app.route.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class StepLabelContent(
    private val changedBits: Int,
    private val extraBits: Int,
    private val modifier: Modifier,
    private val label: String
) {

    @Composable
    operator fun invoke() {
        TransitLabel(modifier = modifier, label = label)
    }
}
