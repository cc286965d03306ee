/*
 * When its event fires, it tells the owner's listener that the dialog was dismissed and then
 * closes the dialog. The isShowing check means an already closed dialog is not dismissed again.
 */
package client.connection;

import android.app.AlertDialog;
import android.app.Dialog;

import ui.images.ImageReader;

public final class DialogDismissCall extends ImageReader {
    public final Dialog dialog;
    public final DialogHost owner;

    public DialogDismissCall(DialogHost owner, AlertDialog dialog) {
        super(5);
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onEvent() {
        this.owner.listener.onDialogDismissed();
        Dialog dialog = this.dialog;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
