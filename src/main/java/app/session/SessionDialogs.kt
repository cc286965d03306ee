package app.session

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import app.domain.usecase.SessionDestructionUseCase
import smrt.media.wink.R

/**
 * The dialog shown when the server reports the user's account locked or the session no longer
 * valid (auth token status "0", passed as [showSessionDialog]'s isSessionValid). It shows the
 * server's message, or a default one, and its button signs the user out on this device and starts
 * the app anew from its launcher screen.
 */
object SessionDialogs {
    @JvmStatic
    fun showSessionDialog(
        activity: Activity,
        accountLocked: Boolean,
        isSessionValid: Boolean?,
        destructionUseCase: SessionDestructionUseCase,
        message: String?,
    ) {
        val defaultMessage =
            if (accountLocked) R.string.user_account_locked_dialog_message else R.string.user_invalid_token_dialog_message
        val buttonText =
            if (accountLocked) R.string.user_account_locked_dialog_ok_button_text else R.string.user_invalid_token_dialog_action_button_text
        AlertDialog.Builder(activity)
            .setMessage(message ?: activity.getString(defaultMessage))
            .setCancelable(false)
            .setPositiveButton(buttonText) { _, _ ->
                destructionUseCase.endSession(activity)
                activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let { intent ->
                    activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                }
                activity.finish()
            }
            .show()
    }

    @JvmStatic
    fun show(activity: Activity, accountLocked: Boolean, isSessionValid: Boolean?, destructionUseCase: SessionDestructionUseCase, message: String?) =
        showSessionDialog(activity, accountLocked, isSessionValid, destructionUseCase, message)
}

fun show(activity: Activity, accountLocked: Boolean, isSessionValid: Boolean?, destructionUseCase: SessionDestructionUseCase, message: String?) =
    SessionDialogs.showSessionDialog(activity, accountLocked, isSessionValid, destructionUseCase, message)
