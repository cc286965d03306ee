package app.ui.events

import android.app.AlertDialog
import android.view.View
import app.wink.ui.EditCardCallback
import app.wink.ui.EditCardFragment
import smrt.media.wink.models.RequestCANID_TokenId

/**
 * Yes button of the card-removal confirmation: dismisses the dialog and asks the server to delete
 * the fragment's card. The reply is handled like an edit: success finishes the screen, otherwise the
 * server's message is shown.
 */
class DialogClickHandler(
    private val fragment: EditCardFragment,
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        val request = RequestCANID_TokenId(fragment.authToken, "", fragment.cardId, "", "", false)
        fragment.webServices.removeCANID(request).enqueue(EditCardCallback(fragment))
    }
}
