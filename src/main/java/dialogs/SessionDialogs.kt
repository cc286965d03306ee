package dialogs

import androidx.compose.runtime.Composable
import smrt.media.wink.jetpack.presentation.ui.shared.components.LoadingDialogContent

/**
 * The dialog pieces the session screens compose. show draws the progress card: the spinner with
 * the label under it.
 */
object SessionDialogs {
    @Composable
    fun show(label: String) {
        LoadingDialogContent(label)
    }
}
