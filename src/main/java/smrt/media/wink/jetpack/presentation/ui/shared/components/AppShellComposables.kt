package smrt.media.wink.jetpack.presentation.ui.shared.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import smrt.media.wink.R

/**
 * The sign-in prompt shown when a guest reaches a screen that needs an account.
 */
@Composable
fun LoginDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onLogin: () -> Unit,
) {
    SignInChoiceDialog(modifier = modifier, onDismiss = onDismiss, onSignIn = onLogin)
}

/**
 * Tells the user the session has expired; the one button confirms. Back or an outside tap confirm
 * too when dismissable, else they do nothing.
 */
@Composable
fun SessionExpiredDialog(
    modifier: Modifier = Modifier,
    visible: Boolean,
    dismissable: Boolean,
    onConfirm: () -> Unit,
) {
    if (visible) {
        AppDialog(modifier = modifier, onDismiss = if (dismissable) onConfirm else EmptyAction) {
            DialogContent(
                message = stringResource(R.string.user_invalid_token_dialog_message),
                buttonText = stringResource(R.string.user_invalid_token_dialog_action_button_text),
                onButtonClick = onConfirm,
            )
        }
    }
}

/**
 * The look of a bar of the app shell.
 */
class SectionStyle(val containerColor: Color, val height: Dp)

val BottomBarSection = SectionStyle(Color.White, 64.dp)

/**
 * A bar of the app shell (the bottom tab bar): its items side by side, evenly spaced, above the
 * system navigation bar.
 */
@Composable
fun Section(style: SectionStyle, content: @Composable RowScope.() -> Unit) {
    Surface(color = style.containerColor, shadowElevation = 8.dp) {
        Row(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding().height(style.height),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}
