/*
 * Handles the confirm click of a dialog according to the kind chosen at construction. Kind 0 opens
 * EditCardActivity for a saved card. Any other kind dismisses the dialog and opens WINKActivity
 * with the redemption fragment's advert and balance data. The listener and payload are loosely
 * typed and cast for each kind, so a mismatched pair throws ClassCastException on click.
 */
package app.wink.ui

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import smrt.media.wink.android.activity.EditCardActivity
import smrt.media.wink.android.activity.WINKActivity
import smrt.media.wink.models.ResponseUserCANID

// kind 0: edit a saved card; any other kind: continue to the WINK redemption screen
class DialogActionClickListener(private val listener: View.OnCreateContextMenuListener, private val payload: Any, private val tag: String,
                                private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The listener is declared as View.OnCreateContextMenuListener, which both
                // fragments and dialogs implement, so one field can hold either one.
                cardsFragment(listener, payload as ResponseUserCANID)
            }
            else -> {
                pointsFragment(listener as AlertDialog, payload as PointWinkRedemptionFragment)
            }
        }
    }

    private fun cardsFragment(listener: Any, payload: ResponseUserCANID) {
        val f = listener as CardsFragment
        val card = payload
        val i = Intent(f.activity, EditCardActivity::class.java)
        i.putExtra("KEY_CARD_ID", card.id)
        i.putExtra("KEY_CARD_NO", card.customer_canid)
        i.putExtra("KEY_CARD_TAG", tag)
        f.activity?.startActivity(i)
    }

    /**
     * The dialog is dismissed before the activity starts. The tag is sent here as KEY_POINTS_USED,
     * whereas kind 0 sends it as KEY_CARD_TAG.
     */
    private fun pointsFragment(listener: AlertDialog, payload: PointWinkRedemptionFragment) {
        listener.dismiss()
        val f = payload as PointWinkRedemptionFragment
        val redemptionActivity = Intent(f.requireActivity(), WINKActivity::class.java)
        redemptionActivity.putExtra("KEY_ADV_ID", f.advId)
        redemptionActivity.putExtra("KEY_ADV_IMG", f.advImage)
        redemptionActivity.putExtra("KEY_ADV_IMG_LINK", f.advImageLink)
        redemptionActivity.putExtra("KEY_ADV_NAME", f.advName)
        redemptionActivity.putExtra("KEY_POINTS_USED", tag)
        redemptionActivity.putExtra("KEY_WINK_BALANCE", f.winkBalance)
        redemptionActivity.putExtra("KEY_WINK_TO_EVOUCHER_RATE", f.winkToEVoucherRate)
        f.requireActivity().startActivity(redemptionActivity)
    }
}
