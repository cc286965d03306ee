/*
 * Starts EditCardActivity when a card view is clicked, passing the card's id, its customer_canid
 * as the card number, and the tag given at construction; nothing starts if the fragment has no
 * activity.
 */
package app.wink.ui

import android.content.Intent
import android.view.View
import smrt.media.wink.android.activity.EditCardActivity
import smrt.media.wink.models.ResponseUserCANID

class CardEditClickListener(private val fragment: CardsFragment,
                            private val card: ResponseUserCANID, private val cardTag: String
) : View.OnClickListener {

    override fun onClick(view: View) {
        Intent(fragment.activity, EditCardActivity::class.java).apply {
            putExtra("KEY_CARD_ID", card.id)
            putExtra("KEY_CARD_NO", card.customer_canid)
            putExtra("KEY_CARD_TAG", cardTag)
        }.let { fragment.activity?.startActivity(it) }
    }
}
