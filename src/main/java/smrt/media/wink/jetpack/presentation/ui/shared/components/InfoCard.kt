package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog

/**
 * The check-in result card over the campaign task page: CheckinResultDialog's content; its button,
 * back and an outside tap all run [onClick].
 */
@Composable
fun InfoCard(modifier: Modifier = Modifier, onClick: () -> Unit, isSuccess: Boolean) {
    Dialog(onDismissRequest = onClick) {
        Box(modifier = modifier) {
            CheckinResultDialog(isSuccess, onClick).invoke()
        }
    }
}
