/*
 * Shared composable lambdas for profile list rows: a 16dp-tall spacer for use inside a lazy list
 * item, and a full-size circular progress indicator.
 */
package app.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import theme.AppInfo

object ProfileComposables {
    val spacerItemComposable: @Composable LazyItemScope.() -> Unit =
        {
            Spacer(
                Modifier.height(16.dp)
            )
        }

    /**
     * Despite the name, this draws a CircularProgressIndicator that fills its parent. The
     * indicator uses the app's primary colour on a secondary-coloured track.
     */
    val dividerItemComposable: @Composable () -> Unit =
        {
            CircularProgressIndicator(
                modifier = Modifier.fillMaxSize(),
                color = AppInfo.primaryColor(),
                trackColor =
                AppInfo
                    .secondaryColor()
            )
        }
}
