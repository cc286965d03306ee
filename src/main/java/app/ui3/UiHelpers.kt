/*
 * View-based helpers for activities: skin-coloured toolbar setup, toolbar logo clicks,
 * error-report text, email format checks and skinned one-button, two-button and loading dialogs.
 * setupSkinnedToolbar reads the skin preference, colours the bars, installs the toolbar as the
 * action bar and then calls the logo and navigation helpers, so the layout needs toolbar and
 * toolbar_logo views. The dialog helpers map the skin strings red, blue and green to drawables or
 * styles; any other value keeps the default look.
 */
package app.ui3

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import app.ui.dialog.LoadingDialog
import app.ui.events.ActivityClickDispatcher
import app.ui2.ClickHandler
import app.ui2.SafeClickHandler
import java.io.PrintWriter
import java.io.StringWriter
import java.util.regex.Pattern
import smrt.media.wink.R

/**
 * Gives the toolbar a back arrow tinted with tint, the title and a navigation click handler
 * wrapping onBackPress, which defaults to a BackPressedAction for mActivity.
 */
fun setupToolbar(
    mActivity: AppCompatActivity,
    toolbar: Toolbar,
    tint: Int = Color.WHITE,
    title: String = "",
    onBackPress: () -> Unit = BackPressedAction(mActivity),
) {
    // If the drawable cannot be loaded this is null and the toolbar ends up with no navigation
    // icon.
    val navigationIcon =
        ContextCompat.getDrawable(mActivity.applicationContext, R.drawable.baseline_arrow_back_ios_new_24)
            ?.apply {
                setTint(tint)
            }

    // supportActionBar is null until setSupportActionBar has run, so these up-button flags only
    // apply when the toolbar is already installed, as setupSkinnedToolbar does first.
    mActivity.supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowHomeEnabled(true)
        setHomeButtonEnabled(true)
    }

    toolbar.apply {
        setTitle(title)
        setNavigationIcon(navigationIcon)
        setNavigationOnClickListener(SafeClickHandler(4, onBackPress))
    }
}

/**
 * Uses the given listener for toolbar_logo, or a ClickHandler on mActivity when none is given; any
 * exception, such as the view being absent, is swallowed.
 */
fun setToolbarLogoClickListener(mActivity: AppCompatActivity, listener: View.OnClickListener? = null) {
    try {
        if (listener == null)
            mActivity.findViewById<ImageView>(R.id.toolbar_logo).setOnClickListener(ClickHandler(5, mActivity))
        else mActivity.findViewById<ImageView>(R.id.toolbar_logo).setOnClickListener(listener)
    } catch (_: Exception) {
    }
}

fun buildErrorDetails(ex: Exception, message: String?): String {
    val errorMessage = message.takeIf { !it.isNullOrBlank() } ?: "Unknown error occurred"
    // trimEnd removes the newline only for it to be added again, so the header keeps its leading
    // space. Example: a null message and IllegalStateException("x") give " Unknown error occurred,
    // details:" followed by "Message: x" and "Cause: null". The StringWriter is interpolated
    // through toString, which yields the whole printed stack trace.
    val details = "\n" +
            " $errorMessage, details:\n".trimEnd() + "\n" +
            "     Exception: ${ex.javaClass.canonicalName}\n" +
            "     Message: ${ex.message}\n" +
            "     Cause: ${ex.cause}\n" +
            "     Stacktrace: ${
                StringWriter().also { sw ->
                    ex.printStackTrace(PrintWriter(sw, true))
                }
            }"
    return details
}

/**
 * textTint reaches only the back arrow through setupToolbar; the status bar and toolbar background
 * take the skin colour.
 */
fun setupSkinnedToolbar(
    mActivity: AppCompatActivity,
    colorOverride: Int? = null,
    textTint: Int = Color.WHITE
) {
    mActivity.run {
        getSharedPreferences(
            getString(R.string.preference_key),
            Context.MODE_PRIVATE
        )?.let {
            val skin = it.getString(
                getString(R.string.preference_file_skin_key),
                ""
            )

            // Any skin other than blue, green or red, including none saved, falls back to
            // colorAccent.
            var skinId: Int = when(skin) {
                "blue" -> R.color.colorNavTintBlue
                "green" -> R.color.colorNavTintGreen
                "red" -> R.color.colorNavTintRed
                else -> R.color.colorAccent
            }
            // colorOverride must itself be a colour resource id, because getColor and
            // setBackgroundResource use it just like the skin ids.
            colorOverride?.let {
                skinId = colorOverride
            }

            window.statusBarColor = getColor(skinId)
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val toolbar: Toolbar = findViewById(R.id.toolbar)
            toolbar.setBackgroundResource(skinId)
            // This must precede setupToolbar so that supportActionBar is non-null there.
            setSupportActionBar(toolbar)
            setToolbarLogoClickListener(this)
            setupToolbar(this, toolbar, textTint)
        }
    }
}

/**
 * The local part allows only word characters, dots and hyphens, and the last label needs 2 to 64
 * letters, so a plus sign or a one-letter last label fails.
 */
fun isValidEmail(email: String): Boolean {
    val pattern = Pattern.compile(
        "^[\\w\\.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,64}$",
        Pattern.CASE_INSENSITIVE
    )
    return pattern.matcher(email).matches()
}

/**
 * cancelable controls both Back and outside taps; the OK click behaviour comes from
 * DialogOkClickListener using the two flags and customOkClickAction.
 */
fun showAlertDialog(
    dialogMessage: String,
    mActivity: Activity,
    skin: String = "",
    hasCustomAction: Boolean = false,
    dismissAfterAction: Boolean = false,
    cancelable: Boolean = true,
    customOkClickAction: () -> Unit = EmptyAction,
) {
    val alertDialogBuilder = AlertDialog.Builder(mActivity)
    val alertDialogView = mActivity.layoutInflater.inflate(R.layout.alert_dialog, null)
    alertDialogBuilder.setView(alertDialogView)
    val dialogMsgView: TextView = alertDialogView.findViewById(R.id.txt_alert_msg)
    dialogMsgView.text = dialogMessage
    val dialogOkButton: Button = alertDialogView.findViewById(R.id.btn_alert_ok)
    when (skin) {
        "red" -> dialogOkButton.background = ContextCompat.getDrawable(mActivity, R.drawable.rounded_dialog_button_red)
        "blue" -> dialogOkButton.background = ContextCompat.getDrawable(mActivity, R.drawable.rounded_dialog_button_blue)
        "green" -> dialogOkButton.background = ContextCompat.getDrawable(mActivity, R.drawable.rounded_dialog_button_green)
    }

    val dialog = alertDialogBuilder.create()
    dialog.setCanceledOnTouchOutside(cancelable)
    dialog.setCancelable(cancelable)
    // The transparent window lets the inflated layout's own shape replace the default dialog
    // frame.
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    dialogOkButton.setOnClickListener(DialogOkClickListener(hasCustomAction, dismissAfterAction, dialog, customOkClickAction))
    dialog.show()
}

/**
 * Returns the dialog unshown; here only the left button gets a click listener.
 */
fun createDuoButtonDialog(
    dialog_message: String,
    mActivity: Activity,
    skin: String,
    rightButtonText: String?,
    leftButtonText: String?
): AlertDialog {
    val alertDialogDuoBuilder = AlertDialog.Builder(mActivity)
    val alertDialogDuoView = mActivity.layoutInflater.inflate(R.layout.alert_dialog_duo_btn, null)
    alertDialogDuoBuilder.setView(alertDialogDuoView)
    val dialogDuoMsgView: TextView = alertDialogDuoView.findViewById(R.id.txt_alert_duo_msg)
    dialogDuoMsgView.text = dialog_message
    val dialogDuoOkButton: Button = alertDialogDuoView.findViewById(R.id.btn_alert_right)
    val dialogDuoCancelButton: Button = alertDialogDuoView.findViewById(R.id.btn_alert_left)
    when (skin) {
        "red" -> dialogDuoOkButton.background = ContextCompat.getDrawable(mActivity, R.drawable.rounded_dialog_button_right_red)
        "blue" -> dialogDuoOkButton.background = ContextCompat.getDrawable(mActivity, R.drawable.rounded_dialog_button_right_blue)
        "green" -> dialogDuoOkButton.background = ContextCompat.getDrawable(mActivity, R.drawable.rounded_dialog_button_right_green)
    }
    dialogDuoOkButton.text = rightButtonText
    dialogDuoCancelButton.text = leftButtonText

    val dialog = alertDialogDuoBuilder.create()
    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    dialogDuoCancelButton.setOnClickListener(ActivityClickDispatcher(dialog, 4))
    return dialog
}

fun showLoadingDialog(
    context: Context,
    skin: String
): AlertDialog {
    // The default style is built first and then replaced for red, blue or green.
    var dialog: AlertDialog = LoadingDialog(context, R.style.CustomQRLoadingDialog, false)
    when (skin) {
        "red" -> dialog = LoadingDialog(context, R.style.CustomQRLoadingDialogRed, false)
        "blue" -> dialog = LoadingDialog(context, R.style.CustomQRLoadingDialogBlue, false)
        "green" -> dialog = LoadingDialog(context, R.style.CustomQRLoadingDialogGreen, false)
    }

    dialog.show()

    // Loading message countdown
    object : CountDownTimer(6000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer seconds choose the text: the first tick, near 5999 ms, gives 5, so 5 and 4
            // show the communication text, 3 to 1 the verify text and 0 the extract text.
            val timeLeft = millisUntilFinished / 1000
            when {
                timeLeft > 3 -> dialog.setMessage(context.getString(R.string.wink_redemption_loading_comm))
                timeLeft > 0 -> dialog.setMessage(context.getString(R.string.wink_redemption_loading_verify))
                else -> dialog.setMessage(context.getString(R.string.wink_redemption_loading_extract))
            }
        }

        // Sets the final text even when the last tick is skipped because under one interval
        // remained.
        override fun onFinish() {
            dialog.setMessage(context.getString(R.string.wink_redemption_loading_extract))
        }
    }.start()
    return dialog
}
