/*
 * Holds two composable slots for a dialog's close control. One renders nothing, and the other
 * shows a white 32dp clear icon.
 */
package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import smrt.media.wink.R

object CloseDialogComposables {
    val emptyContent: @Composable () -> Unit = {
    }

    /**
     * The description comes from a string resource, so accessibility services announce the close
     * action in the device language.
     */
    val closeIconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = stringResource(R.string.app_sign_in_dialog_close_desc),
            modifier = Modifier.size(32.dp),
            tint = Color.White
        )
    }
}
