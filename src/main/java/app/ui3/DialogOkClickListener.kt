/*
 * Click handler for a dialog's OK button that either runs a custom action or only dismisses the
 * dialog.
 */
package app.ui3

import android.app.AlertDialog
import android.view.View

internal class DialogOkClickListener(private val hasCustomAction: Boolean, private val dismissAfterAction: Boolean, private val alertDialog: AlertDialog, private val customOkClickAction: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) {
        if (hasCustomAction) {
            // With dismissAfterAction set, the dialog closes before the custom action runs;
            // otherwise it stays open.
            if(dismissAfterAction) {
                alertDialog.dismiss()
            }
            customOkClickAction()
        } else {
            alertDialog.dismiss()
        }
    }
}
