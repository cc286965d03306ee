/*
 * Tapping a merchant row passes the merchant's address_without_phone to
 * MerchantContactsAdapter.openMap, along with the context of the row's address text view.
 */
package app.redemption

import android.view.View
import smrt.media.wink.models.MerchantListContract

class MerchantClickListener(
    val outer: MerchantContactsAdapter,
    val holder: MerchantContactsAdapter.MerchantContactsViewHolder,
    val contract: MerchantListContract
): View.OnClickListener {

    override fun onClick(view: View) {
        MerchantContactsAdapter.openMap(
            holder.binding.addressText.context,
            contract.address_without_phone
        )
    }
}
