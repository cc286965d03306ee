/*
 * Dispatches a click by kind. Kind 0 redeems a card on a NetsRedemptionFragment and closes its
 * dialog; any other kind dials a merchant contact's phone number. Constructor arguments are
 * untyped and cast on each click, so their order and types must match the kind.
 */
package app.wink.ui

import android.app.AlertDialog
import android.view.View
import app.redemption.MerchantContactsAdapter
import smrt.media.wink.models.MerchantListContract

class GenericClickListener(private val owner: Any, private val extra: Any, private val target: Any,
                           private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                netsRedemptionFragment(owner as NetsRedemptionFragment, extra as String, target as AlertDialog)
            }
            else -> {
                onBindViewHolder(owner as MerchantContactsAdapter, extra as MerchantContactsAdapter.MerchantContactsViewHolder, target as MerchantListContract)
            }
        }
    }

    private fun netsRedemptionFragment(fragment: NetsRedemptionFragment, card: String, dialog: AlertDialog) {
        // redeem runs before dismiss, so the dialog stays open while the redeem call itself
        // executes.
        fragment.redeem(card, true)
        dialog.dismiss()
    }

    private fun onBindViewHolder(adapter: MerchantContactsAdapter, holder: MerchantContactsAdapter.MerchantContactsViewHolder, contact: MerchantListContract) {
        holder.binding.numberText.context.run {
            MerchantContactsAdapter.dialPhone(this, contact.phone_with_area_code)
        }
    }
}
