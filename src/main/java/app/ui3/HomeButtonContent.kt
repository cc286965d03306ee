/*
 * Compose content drawing a padded, animated ActionButton whose click runs NavigateHomeAction,
 * which ends the session and restarts the home screen. The session use case and activity are only
 * handed through to that action.
 */
package app.ui3

import android.app.Activity
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.domain.usecase.SessionDestructionUseCase
import smrt.media.wink.jetpack.presentation.ui.shared.components.ActionButton

/**
 * Renders an [ActionButton] that runs [NavigateHomeAction] on click.
 */
class HomeButtonContent(
    private val sessionManager: SessionDestructionUseCase,
    private val activity: Activity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A new NavigateHomeAction is built on each recomposition, always holding the current
        // constructor arguments.
        ActionButton(
            modifier = Modifier
                .padding(16.dp),
            shouldAnimate = true,
            false,
            onClick = NavigateHomeAction(sessionManager, activity),
        )
    }
}
