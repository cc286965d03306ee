/*
 * Handles the click on a custom dialog's button, in one of two modes chosen by the constructor and
 * stored in type. Mode 0, for ContactUsFragment, finishes the host activity, re-enables the send
 * button and dismisses the dialog. Mode 1, for PermissionHelper, dismisses the dialog and opens
 * the system application-details settings page.
 */
package app.wink.ui

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.ui3.PermissionHelper

class DialogClickListener : View.OnClickListener {
    private var type = 0
    private lateinit var alertDialog: AlertDialog
    /**
     * Holds either the fragment or the helper, and onClick casts it according to type, so the two
     * fields must stay paired.
     */
    private lateinit var target: Any

    constructor(alertDialog: AlertDialog, permissionHelper: PermissionHelper) : super() {
        type = 1
        this.alertDialog = alertDialog
        target = permissionHelper
    }

    constructor(contactFragment: ContactUsFragment, alertDialog: AlertDialog) : super() {
        type = 0
        target = contactFragment
        this.alertDialog = alertDialog
    }

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (target as ContactUsFragment).apply {
                    requireActivity().finish()
                    sendButton.isClickable = true
                    alertDialog.dismiss()
                }
            }
            else -> {
                (target as PermissionHelper).apply {
                    alertDialog.dismiss()
                    val intentSetting = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        // The settings page targets a fixed package name rather than one read from
                        // a context.
                        data = Uri.fromParts("package", "smrt.media.wink", null)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    activity.startActivity(intentSetting)
                }
            }
        }
    }
}
