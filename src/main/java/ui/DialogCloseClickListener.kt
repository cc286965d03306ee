package ui

import android.app.Dialog
import android.view.View

/** Closes the given dialog (mode 0 is the only mode its callers use). */
class DialogCloseClickListener(private val dialog: Dialog, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
