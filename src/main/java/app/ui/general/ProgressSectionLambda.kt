package app.ui.general

import androidx.compose.runtime.Composable
import dialogs.SessionDialogs

/**
 * Runs SessionDialogs.show again with the captured label.
 */
internal class ProgressSectionLambda(
    private val component: SessionDialogs,
    private val label: String
) {
    @Composable
    operator fun invoke() {
        // Runs on each recomposition, always with the label captured at construction.
        component.show(label)
    }
}
