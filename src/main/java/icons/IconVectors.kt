package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * The app's vector icons: the close (x) icon of its dialogs and floating close buttons.
 */
object IconVectors {
    fun icon(): ImageVector = Icons.Filled.Close
}
