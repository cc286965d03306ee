/*
 * Compose content for an expired-session dialog whose every exit signs out. onDismiss and the
 * inner dialog's action button both receive one SignOutToHomeAction. When message is null,
 * InvalidTokenDialogContent substitutes the default invalid-token text.
 */
package app.ui3

import android.app.Activity
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.domain.usecase.SessionDestructionUseCase
import smrt.media.wink.jetpack.presentation.ui.shared.components.AppDialog as LoginDialog

/**
 * Renders a [LoginDialog] showing the invalid-token message; its action signs out and returns home.
 */
class SessionExpiredDialogContent(
    private val sessionManager: SessionDestructionUseCase,
    private val activity: Activity,
    private val message: String?,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Built fresh on each recomposition and shared by both callbacks below.
        val signOut = SignOutToHomeAction(sessionManager, activity)
        LoginDialog(
            modifier = Modifier.padding(16.dp),
            onDismiss = signOut,
            content = InvalidTokenDialogContent(message = message, onAction = signOut),
        )
    }
}
