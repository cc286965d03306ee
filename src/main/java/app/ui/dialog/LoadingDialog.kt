package app.ui.dialog

import android.app.AlertDialog
import android.content.Context

/**
 * The rewards screens' loading dialog: an AlertDialog in one of the CustomQRLoadingDialog styles whose
 * message showLoadingDialog changes while the request runs. It starts with an empty message so the message
 * view exists when the first text is set after show().
 */
class LoadingDialog(context: Context, themeResId: Int, cancelable: Boolean) : AlertDialog(context, themeResId) {
    init {
        setCancelable(cancelable)
        setMessage("")
    }
}
