/*
 * Composable that renders LoginProviders with the given onAction callback.
 */
package app.login

import androidx.compose.runtime.Composable
import smrt.media.wink.jetpack.presentation.ui.event.LoginUIEvent

@Composable
fun SignUpScreenContent(onAction: (LoginUIEvent) -> Unit) {
    LoginProviders(onAction)
}
